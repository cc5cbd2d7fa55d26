/*
 * Grid adapter that lists a string array of industries, one cell per entry, and draws a bordered
 * background on one selected cell while the rest stay transparent. changeState stores the new
 * selected index and redraws the grid, and each cell's height is a third of the grid's current
 * height.
 */
package com.solbeto.kefubao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbeto.kefubao.R;

public class IndustryChoiceAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;

    /**
     * Index of the highlighted cell; it starts at 0, so the first entry is highlighted until
     * changeState is called.
     */
    private int industryitem;

    /**
     * Divisor for cell height: with ROW_NUMBER 3 and a grid 600 px tall, every cell is set to 200
     * px.
     */
    public static int ROW_NUMBER = 3;//行数

    GridView mGv;

    private String[] industry;
    public IndustryChoiceAdapter(Context context, String[] industry, GridView mGv) {
        this.industry = industry;
        layoutInflater = LayoutInflater.from(context);
        this.mGv = mGv;
    }

    @Override
    public int getCount() {
        return industry.length;
    }

    @Override
    public Object getItem(int i) {
        return industry[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void changeState(int pos) {
        industryitem = pos;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = (ViewGroup) layoutInflater.inflate(R.layout.industry_choice_item_layout, null);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.industry);
            holder.industry_layout = (LinearLayout) convertView.findViewById(R.id.industry_layout);
            Log.i("TAG","industryitem===="+industryitem+"\ni======"+i);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (null != industry) {
            holder.text.setText(industry[i]);
        }

        // The height is read from the grid at bind time, so cells take their size from whatever
        // height the grid has then.
        convertView.setLayoutParams(new AbsListView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, mGv.getHeight() / ROW_NUMBER));

        if (industryitem == i){
            holder.industry_layout.setBackgroundResource(R.drawable.textview_border);
        }else{
            // Recycled cells may still carry the border, so unselected cells are reset to a fully
            // transparent colour.
            holder.industry_layout.setBackgroundColor(Color.argb(0x00, 0x00, 0x00, 0x00));
        }
        return convertView;
    }

    class ViewHolder {
        TextView text;

        LinearLayout industry_layout;
    }
}
