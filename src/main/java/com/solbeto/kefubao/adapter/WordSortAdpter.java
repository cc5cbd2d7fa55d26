/*
 * Lists first-level classes as numbered rows that a drag callback reorders by swapping entries
 * directly in the list returned by getDataList.
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.ClassificationInfo;

import java.util.List;

/**
 * 一级分类排序列表，按住拖动（DragItem）改变顺序
 */
public class WordSortAdpter extends RecyclerView.Adapter<WordSortAdpter.MyViewHolder> {
    private Activity mContext;
    private List<ClassificationInfo> mData;

    public WordSortAdpter(Activity context, List<ClassificationInfo> mData) {
        this.mContext = context;
        this.mData = mData;
    }

    /**
     * Hands out the adapter's own list, so a drag helper can reorder it in place and then notify
     * the adapter.
     */
    public List<ClassificationInfo> getDataList() {
        return mData;
    }

    // 删除指定位置的数据
    public void onItemDissmiss(int position) {
        // The position must lie within 0..size-1 or List.remove throws; the removal notice follows
        // the list change.
        mData.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sort_adpter_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // 序号补足两位：01、02……
        int number = position + 1;
        // Numbers start at 1 and are padded to two digits: position 0 shows "01", position 10
        // shows "11".
        holder.tvNumber.setText(number < 10 ? "0" + number : "" + number);
        holder.tvContent.setText(mData.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNumber;
        private TextView tvContent;

        public MyViewHolder(View view) {
            super(view);
            tvNumber = view.findViewById(R.id.tvNumber);
            tvContent = view.findViewById(R.id.tvContent);
        }
    }
}
