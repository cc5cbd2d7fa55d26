/*
 * Shows a list of colour swatches given as hex strings, each a rounded label drawn in its own
 * colour over an outer layout that is filled with a darker shade when that colour is the selected
 * one and with white otherwise. ColorString holds the selection. A tap on an outer layout stores
 * the tapped colour, rebinds every row so the highlight moves, then reports the colour through the
 * interfaceChoseColor callback. setDefaultColor changes the selection without a callback, and
 * isTitle picks which of two label texts every row shows.
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.utils.BitmapUtil;
import com.solbeto.kefubao.utils.ColorUntil;
import com.solbeto.kefubao.utils.ConversionBean;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.Util;

import java.util.List;

public class ColorChoseAdapter extends BaseAdapter {

    /**
     * Set through interfaceChoseColor(...); it must be set before any swatch is tapped, because
     * the click handler calls it without a null check.
     */
    private interfaceChoseColor interfacechosecolor;
    private Activity activity;
    private List<String> mData;
    /**
     * Matched with String.equals, so case and spelling must agree with the list entries: "#ff0000"
     * does not select "#FF0000".
     */
    private String ColorString;
    private boolean isTitle;

    public ColorChoseAdapter(Activity activity, List<String> strings, String ColorString, boolean isTitle) {
        this.mData = strings;
        this.activity = activity;
        this.ColorString = ColorString;
        this.isTitle = isTitle;
    }

    public void interfaceChoseColor(interfaceChoseColor mInterface) {
        this.interfacechosecolor = mInterface;
    }

    public interface interfaceChoseColor {
        void onChoseColorOnclik(String color);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public List<String> getmData() {
        return mData;
    }

    public void setTitle(boolean atitle) {
        this.isTitle = atitle;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates a row only when no recycled view is offered; a recycled row brings its
        // ViewHolder back through its tag.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.color_chose_item, null);
            holder = new ViewHolder();
            holder.imageView = (TextView) view.findViewById(R.id.item);
            holder.mLayout = view.findViewById(R.id.mLayout);
            holder.whiteLayout = view.findViewById(R.id.witeLayout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Only the exact string "#FFFFFF" gets black text so the label can be read on a white
        // swatch; "#ffffff" or "#FFF" still get white text.
        if (mData.get(position).equals("#FFFFFF")){
            LogUtil.i("颜色========="+mData.get(position));
            holder.imageView.setTextColor(activity.getResources().getColor(R.color.black));
        }else{
            holder.imageView.setTextColor(activity.getResources().getColor(R.color.white));
        }
        holder.imageView.setText(isTitle ? "分类" : "标题");

        // Color.parseColor throws IllegalArgumentException for an entry it cannot parse, so every
        // list entry must be a valid colour string; the 4dp corner radius is converted to pixels
        // first.
        holder.imageView.setBackground(BitmapUtil.getTitleDrawable(Color.parseColor(mData.get(position)), Util.dip2px(activity, 4)));


        // A null or empty selection skips the comparison, so every row then gets the white outer
        // fill.
        if (!ConversionBean.isNull(ColorString) && ColorString.equals(mData.get(position))) {
            holder.mLayout.setBackground(BitmapUtil.getTitleDrawable(ColorUntil.getDarkerColor(Color.parseColor(mData.get(position))), Util.dip2px(activity, 4)));
        }else{
            holder.mLayout.setBackground(BitmapUtil.getTitleDrawable(activity.getResources().getColor(R.color.white), Util.dip2px(activity, 4)));
        }

        holder.whiteLayout.setBackground(BitmapUtil.getTitleDrawable(Color.WHITE, Util.dip2px(activity, 4)));


        // A new listener is made on each bind so it holds this row's current position.
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is stored before the rebind so the highlight is drawn on the new
                // row, and only then is the caller told.
                ColorString = mData.get(position);
                notifyDataSetChanged();
                interfacechosecolor.onChoseColorOnclik(ColorString);
            }
        });

        return view;
    }

    /**
     * 设置默认值
     * @param color
     */
    public void setDefaultColor(String color) {
        // Unlike a tap, this does not call the callback.
        this.ColorString = color;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView imageView;
        RelativeLayout mLayout;
        RelativeLayout whiteLayout;
    }
}
