/*
 * Binds a list of strings into item_home rows, putting each string in the number view and hiding
 * the menu. Both the copy button and the content area copy one fixed text, whatever the row, and
 * then dismiss the dialog passed in.
 */
package com.solbeto.kefubao.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.utils.Util;

import java.util.List;

/**
 * 首页话术
 */

public class FloatViewWordsAdapter extends BaseAdapter {

    private Context context;
    private List<String> listData;
    private Dialog dialog;

    public FloatViewWordsAdapter(Context context, Dialog dialog, List<String> listData) {
        this.context = context;
        this.dialog = dialog;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers cannot read row data through this adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home, null);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Only the first five views are looked up, again on every bind. The title and content
        // texts are never set here.
        holder.tvNumber = (TextView) convertView.findViewById(R.id.tvNumber);
        holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
        holder.tvMenu = (TextView) convertView.findViewById(R.id.tvMenu);
        holder.tvCopy = (TextView) convertView.findViewById(R.id.tvCopy);
        holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
        holder.tvMenu.setVisibility(View.GONE);

        // The row's string goes into the number view.
        holder.tvNumber.setText(listData.get(position));

        holder.tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same fixed text is copied for every row; the content click below copies it
                // too.
                String copyText = "客服宝复制功能测试文字";
                Util.copyText(copyText);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String copyText = "客服宝复制功能测试文字";
                Util.copyText(copyText);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        return convertView;
    }

    class Holder {
        private TextView tvNumber;
        private TextView tvTitle;
        private TextView tvMenu;
        private TextView tvCopy;
        private TextView tvContent;
    }
}
