/*
 * Lists emoji classes as rows with a check box so several can be picked, keeping the choice in
 * each item's standby_boolean_one flag. Tapping the row or pressing the box flips the flag,
 * rebuilds ChoseClass from all of mData and passes it to the onClickMyTextView listener. The row
 * background follows the check state.
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.EmojiClassInfo;
import com.zaaach.toprightmenu.TopRightMenu;

import java.util.ArrayList;
import java.util.List;

public class EmojiMoveToAdpter extends RecyclerView.Adapter<EmojiMoveToAdpter.MyViewHolder> {

    private EmojiMoveToAdpter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private TopRightMenu menu;
    /**
     * Called without a null check on every selection change, so setOnClickMyTextView must run
     * before the first tap.
     */
    private onClickMyTextView onClickMyTextView;
    /**
     * Reused for every callback: cleared and refilled in data order with the checked classes.
     */
    private List<EmojiClassInfo> ChoseClass = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity mContext;
    private List<EmojiClassInfo> mData;

    public EmojiMoveToAdpter(Activity context, List<EmojiClassInfo> data) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mData = data;
    }

    public void setOnClickMyTextView(EmojiMoveToAdpter.onClickMyTextView onItemClickListener) {
        this.onClickMyTextView = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bulk_operations_item_layout, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.content.setText(mData.get(position).getContent());
        // Set before the new listener is attached; on a recycled holder the previous listener may
        // still fire here, but its isPressed guard limits it to a background change, and the next
        // line sets the background anyway.
        holder.ischeck.setChecked(mData.get(position).getStandby_boolean_one());
        holder.itemLayout.setBackgroundColor(mData.get(position).getStandby_boolean_one()?mContext.getResources().getColor(R.color.bath_bg):mContext.getResources().getColor(R.color.white));
        holder.ischeck.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                holder.itemLayout.setBackgroundColor(isChecked?mContext.getResources().getColor(R.color.bath_bg):mContext.getResources().getColor(R.color.white));
                // setChecked from binding or from a row tap also fires this listener; only a real
                // press on the box goes on to change data, so a row tap does not flip the flag
                // twice or call back twice.
                if (!holder.ischeck.isPressed()) {
                    return;
                }
                // Stores the new state at the position captured when the row was bound.
                mData.get(position).setStandby_boolean_one(isChecked);
                if (ChoseClass.size() > 0) {
                    ChoseClass.clear();
                }
                for (EmojiClassInfo i : mData) {
                    if (i.getStandby_boolean_one()) {
                        ChoseClass.add(i);
                    }
                }
                onClickMyTextView.myTextViewClick(ChoseClass);
            }
        });
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag first, then mirrors it in the box; that setChecked fires the
                // change listener, whose isPressed guard stops it before the data and callback
                // steps when the box is not pressed.
                mData.get(position).setStandby_boolean_one(!mData.get(position).getStandby_boolean_one());
                holder.ischeck.setChecked(mData.get(position).getStandby_boolean_one());
                if (ChoseClass.size() > 0) {
                    ChoseClass.clear();
                }
                for (EmojiClassInfo i : mData) {
                    if (i.getStandby_boolean_one()) {
                        ChoseClass.add(i);
                    }
                }
                onClickMyTextView.myTextViewClick(ChoseClass);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {

        CheckBox ischeck;
        TextView content;
        LinearLayout itemLayout;
        public MyViewHolder(View itemView) {
            super(itemView);
            ischeck = (CheckBox) itemView.findViewById(R.id.ischeck);
            content = (TextView) itemView.findViewById(R.id.text);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
        }

    }

    public interface onClickMyTextView {
        void myTextViewClick(List<EmojiClassInfo> List);
    }
}
