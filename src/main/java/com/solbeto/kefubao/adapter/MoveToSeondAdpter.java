/*
 * Shows secondary classifications as a checkable list whose selection lives in each item's
 * standby_one flag. A row tap flips the flag and sets the checkbox, and the checkbox listener
 * writes the state back. It then rebuilds the shared Chose list from all flagged items and passes
 * it to onClickMyTextView, which must be set before any row is toggled.
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.util.Log;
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
import com.solbeto.kefubao.bean.SecondaryClassification;
import com.zaaach.toprightmenu.TopRightMenu;

import java.util.ArrayList;
import java.util.List;

public class MoveToSeondAdpter  extends RecyclerView.Adapter<MoveToSeondAdpter.MyViewHolder> {
    private Activity mContext;
    private LayoutInflater inflater;
    private TopRightMenu menu;
    private LinearLayoutManager mLayoutManager;
    private onClickMyTextView onClickMyTextView;

    private MoveToSeondAdpter mAdapter;
    /**
     * Held by reference; selection flags are written into the caller's objects.
     */
    private List<SecondaryClassification> mData;
   /**
    * One reused list, cleared and refilled on each change, so a kept reference changes with later
    * selections.
    */
   private List<SecondaryClassification> Chose=new ArrayList<>();


    public MoveToSeondAdpter(Activity context, List<SecondaryClassification> favoritesData) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mData = favoritesData;
    }


    public void setOnClickMyTextView(MoveToSeondAdpter.onClickMyTextView onClickMyTextView) {
        this.onClickMyTextView = onClickMyTextView;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses bulk_operations_item_layout.
        View layout = inflater.inflate(R.layout.bulk_operations_item_layout, parent, false);
        return new MyViewHolder(layout);
    }


    @Override
    public void onBindViewHolder( final MyViewHolder holder, final int position) {
        holder.content.setText(mData.get(holder.getAdapterPosition()).getContent());
        holder.ischeck.setChecked(mData.get(holder.getAdapterPosition()).getStandby_one());
        // Background is bath_bg for selected items and white otherwise, from the stored flag.
        holder.itemLayout.setBackgroundColor(mData.get(position).getStandby_one()?mContext.getResources().getColor(R.color.bath_bg):mContext.getResources().getColor(R.color.white));
        holder.ischeck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The colour follows the new checked state passed to this listener.
                holder.itemLayout.setBackgroundColor(isChecked?mContext.getResources().getColor(R.color.bath_bg):mContext.getResources().getColor(R.color.white));
                //改变状态
                if (holder.getAdapterPosition()>=mData.size()){
                    // A holder whose adapter position is past the end of the list only logs, so
                    // nothing is stored or reported.
                    Log.i("MoveToAdpter","报错");
                    return;
                }else {
                    if (Chose.size()>0){
                        Chose.clear();
                    }
                    // Chose is emptied first, then refilled by scanning every item, so it always
                    // lists all flagged items in list order, e.g. [first, third] when those two
                    // are checked.
                    mData.get(holder.getAdapterPosition()).setStandby_one(isChecked);
                    for (SecondaryClassification favoritesData : mData) {
                        if (favoritesData.getStandby_one()) {
                            Chose.add(favoritesData);
                        }
                    }
                    // Called without a null check, so a missing callback throws
                    // NullPointerException here.
                    onClickMyTextView.myTextViewClick(Chose);

                }
            }
        });

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition()>=mData.size()){
                    return;
                }

                // The flipped flag differs from the checkbox, so setting it runs the listener
                // above, which reports the new selection.
                mData.get(holder.getAdapterPosition()).setStandby_one(!mData.get(holder.getAdapterPosition()).getStandby_one());
                holder.ischeck.setChecked(mData.get(holder.getAdapterPosition()).getStandby_one());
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
            ischeck=itemView.findViewById(R.id.ischeck);
            content=itemView.findViewById(R.id.text);
            // item_layout is the view that carries the selection background and row click.
            itemLayout=itemView.findViewById(R.id.item_layout);
        }

    }

    /**
     * Gets all selected classifications after each change.
     */
    public  interface onClickMyTextView{
        void myTextViewClick(List<SecondaryClassification> favoritesData);
    }
}
