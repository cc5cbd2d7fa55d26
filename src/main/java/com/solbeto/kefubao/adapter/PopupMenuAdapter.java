/*
 * Shows a short vertical menu from a list of any objects, writing the text only for String items.
 * Backgrounds give the first row a top-rounded shape, the last a bottom-rounded one and the rest a
 * plain one, and the divider is hidden under the last row. A tap passes the item and its bound
 * position to the interface set with setSelectDataOnClick.
 */
package com.solbeto.kefubao.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.R;

import java.util.List;

public class PopupMenuAdapter extends RecyclerView.Adapter<PopupMenuAdapter.MyViewHolder> {
    private onSelectDataInterface onSelectDataInterface;
    private List<?> mData;
    private Context mContext;


    public PopupMenuAdapter(Activity context, List<?> mData) {
        this.mContext = context;
        // The list is held by reference, so edits to it by the caller change what is shown.
        this.mData = mData;
    }

    public List<?> getmDataList() {
        return mData;
    }

    public void setSelectDataOnClick(onSelectDataInterface mOnSelectDataInterface) {
        onSelectDataInterface = mOnSelectDataInterface;
    }


    @NonNull
    @Override
    public PopupMenuAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_popup_menu_item_layout, parent, false);
        return new MyViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull PopupMenuAdapter.MyViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Non-String items leave the row text as it was.
        if (mData.get(position) instanceof String) {
            String data = (String) mData.get(position);
            holder.tvContent.setText(data);
        }

        // Position 0 is checked first, so a one-item list gets the top-rounded background.
        if (position == 0) {
            holder.tvContent.setBackgroundResource(R.drawable.dialog_10_top_white_click_gray);
        } else if (position == mData.size() - 1) {
            holder.tvContent.setBackgroundResource(R.drawable.dialog_10_bottom_white_click_gray);
        } else {
            holder.tvContent.setBackgroundResource(R.drawable.white_click_gray);
        }

        // The divider is hidden for the last row, e.g. position 2 of three items.
        if(position>=mData.size()-1){
            holder.line.setVisibility(View.GONE);
        }else {
            holder.line.setVisibility(View.VISIBLE);
        }

        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectDataInterface!=null){
                    // Passes the item and the position captured at bind time; taps do nothing
                    // until a listener is set.
                    onSelectDataInterface.onSelectDataOnClick(mData.get(position),position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the same position.
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvContent;
        private View line;
        public MyViewHolder(View itemView) {
            super(itemView);
            tvContent=itemView.findViewById(R.id.tvContent);
            line=itemView.findViewById(R.id.line);
        }

    }


    //选择哪一个
    public  interface onSelectDataInterface{
         void onSelectDataOnClick(Object object, int position);
    }
}
