/*
 * Shows classification entries with checkboxes for a multi-select, and keeps each entry's checked
 * state in its standby_one flag. Ticking the checkbox or tapping the row updates that flag. The
 * adapter then rebuilds the Chose list from every flagged entry in mData and passes it to the
 * listener. Checked rows get the bath_bg background and unchecked rows get white.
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
import com.solbeto.kefubao.bean.ClassificationInfo;
import com.zaaach.toprightmenu.TopRightMenu;

import java.util.ArrayList;
import java.util.List;

public class MoveToAdpter extends RecyclerView.Adapter<MoveToAdpter.MyViewHolder> {

    private LayoutInflater inflater;
    private LinearLayoutManager mLayoutManager;
    private Activity mContext;
    private List<ClassificationInfo> mData;
    private MoveToAdpter mAdapter;

    private TopRightMenu menu;
    /**
     * One list instance is cleared and refilled on each change and passed to the listener each
     * time, so a listener that keeps the reference will see later selections.
     */
    private List<ClassificationInfo> Chose = new ArrayList<>();


    public MoveToAdpter(Activity context, List<ClassificationInfo> list) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        mData = list;
    }

    private onClickMyTextView onClickMyTextView;
    /**
     * The listener must be set before the first check change or row tap, because it is called
     * without a null check.
     */
    public void setOnClickMyTextView(onClickMyTextView onClickMyTextView){
        this.onClickMyTextView=onClickMyTextView;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bulk_operations_item_layout, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.content.setText(mData.get(holder.getAdapterPosition()).getContent());
        holder.ischeck.setChecked(mData.get(holder.getAdapterPosition()).getStandby_one());

        // The background is set from the stored flag so that a recycled holder shows the state of
        // the entry it now displays.
        holder.itemLayout.setBackgroundColor(mData.get(position).getStandby_one()==true?mContext.getResources().getColor(R.color.bath_bg):mContext.getResources().getColor(R.color.white));
        holder.ischeck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The background is chosen from the new checked state, so it reflects this change.
                holder.itemLayout.setBackgroundColor(isChecked?mContext.getResources().getColor(R.color.bath_bg):mContext.getResources().getColor(R.color.white));
                // Positions past the end of the list are ignored, so a change arriving for a row
                // removed from mData does not index out of range.
                if (holder.getAdapterPosition()>=mData.size()){
                    Log.i("MoveToAdpter","报错");
                    return;
                }
                if (Chose.size()>0){
                    Chose.clear();
                }
                // The flag is written before the rebuild, so the Chose list includes or drops this
                // entry according to the new state.
                mData.get(holder.getAdapterPosition()).setStandby_one(isChecked);
                // Chose is rebuilt from the whole list rather than updated, so its order follows
                // mData and never holds duplicates.
                for (ClassificationInfo c:mData){
                    if (c.getStandby_one()){
                        Chose.add(c);
                    }
                }
                onClickMyTextView.myTextViewClick(Chose);
            }
        });

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition()>=mData.size()){
                    return;
                }
                // A tap anywhere on the row toggles the flag directly, so the selection does not
                // depend on the checkbox being hit.
                mData.get(holder.getAdapterPosition()).setStandby_one(!mData.get(holder.getAdapterPosition()).getStandby_one());
                // Setting the checkbox to the new flag value fires the checkbox listener whenever
                // the state changes. That listener updates the background and rewrites the same
                // flag value.
                holder.ischeck.setChecked(mData.get(holder.getAdapterPosition()).getStandby_one());
                if (Chose.size()>0){
                    Chose.clear();
                }
                for (ClassificationInfo c:mData){
                    if (c.getStandby_one()){
                        Chose.add(c);
                    }
                }
                onClickMyTextView.myTextViewClick(Chose);
            }
        });
       
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the row layout, which takes the highlight background, together with the checkbox and
     * text of bulk_operations_item_layout.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        CheckBox ischeck;
        TextView content;
        public MyViewHolder(View itemView) {
            super(itemView);
            ischeck = (CheckBox) itemView.findViewById(R.id.ischeck);
            content = (TextView) itemView.findViewById(R.id.text);
            itemLayout=itemView.findViewById(R.id.item_layout);
        }
    }



    /**
     * Receives every currently flagged entry after each change, including an empty list when the
     * last one is unchecked.
     */
    public interface onClickMyTextView{
        public void myTextViewClick(List<ClassificationInfo> classificationInfos);
    }


}
