/*
 * Shows a bottom menu of text options, one row per string. Tapping a row reports its position and
 * text to onSelectCustomMenuInterface. Row 0 gets a different background drawable from the rest.
 * The three-argument constructor also stores a chosen string in ChoseStr.
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.R;

import java.util.List;

public class CustomMenuBottomAdapter extends RecyclerView.Adapter<CustomMenuBottomAdapter.MyViewHolder> {
    private Activity mContext;
    private List<String> mData;
    private onSelectCustomMenuInterface onSelectCustomMenuInterface;

    public void setOnSelectCustomMenuOnClick(CustomMenuBottomAdapter.onSelectCustomMenuInterface mCustomMenuInterface) {
        this.onSelectCustomMenuInterface = mCustomMenuInterface;
    }

    /**
     * Null when the two-argument constructor is used.
     */
    private String ChoseStr;
    public List<String> getmDataList() {
        return mData;
    }
    public interface onSelectCustomMenuInterface {
        void onSelectCustomMenuOnClick(int menuId, String content);
    }

    public CustomMenuBottomAdapter(Activity context, List<String> data) {
        this.mContext = context;
        this.mData = data;
    }

    public CustomMenuBottomAdapter(Activity context, List<String> data, String str) {
        this.mContext = context;
        this.mData = data;
        this.ChoseStr = str;
    }

    @Override
    public CustomMenuBottomAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_custom_menu_bottom_item_layout, parent, false);
        CustomMenuBottomAdapter.MyViewHolder holder = new CustomMenuBottomAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CustomMenuBottomAdapter.MyViewHolder holder, final int position) {
        holder.tvContent.setText(mData.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must be set before a tap, since it is called without a null check;
                // the row's position is passed as the menu id.
                onSelectCustomMenuInterface.onSelectCustomMenuOnClick(position,mData.get(position)); //回调
            }
        });

        // Both branches set a background so no holder keeps one meant for another row.
        if (position==0){
            holder.llRootLayout.setBackgroundResource(R.drawable.dialog_10_top_white_click_gray);
        }else{
            holder.llRootLayout.setBackgroundResource(R.drawable.white_click_gray);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * With the view type equal to the position, each row gets its own holder pool, so row 0's
     * background never reaches another index.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvContent;
        private LinearLayout llRootLayout;
        private View line;

        public MyViewHolder(View view) {
            super(view);
            tvContent = view.findViewById(R.id.tvContent);
            llRootLayout = view.findViewById(R.id.llRootLayout);
            line= view.findViewById(R.id.line);
        }
    }

}
