/*
 * Shows downloaded local files, or one placeholder row when the list is null or empty.
 * getItemCount and getItemViewType are kept in step: the count is 1 in that case and position 0
 * then gets the empty type. A file row binds its File through data binding, picks an icon from the
 * file name, and is given a shadowed white background. Taps on its selection icon go to the
 * optional OnItemClickListener with the position and file. Long-click and batch-select listeners
 * are only stored by their set methods.
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.CloudFileBean;
import com.solbeto.kefubao.databinding.AdapterCloudFileDownloadedItemLayoutBinding;
import com.solbeto.kefubao.utils.DataBindHelper;
import com.solbeto.kefubao.utils.Util;
import com.sxu.shadowdrawable.ShadowDrawable;

import java.io.File;
import java.util.List;

public class DownloadedManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes: 0 for a file row, 1 for the empty placeholder.
     */
    private int Commom_Item_Layout = 0;
    private int Empty_Item_layout = 1;
    private List<File> mData;
    private Activity mContext;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnBathSelectItemClickListener mOnBathSelectItemClickListener;
    private boolean isBath ;

    public DownloadedManageAdapter(Activity mContext, List<File> list) {
        this.mData = list;
        this.mContext = mContext;
    }

    public void setOnItemClickListener(com.solbeto.kefubao.adapter.DownloadedManageAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View ivSelect, int position, File cloudFileBean);
    }

    public void OnItemLongClickListener(com.solbeto.kefubao.adapter.DownloadedManageAdapter.OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(boolean isBath);
    }

    public void OnBathSelectItemClickListener(com.solbeto.kefubao.adapter.DownloadedManageAdapter.OnBathSelectItemClickListener listener) {
        this.mOnBathSelectItemClickListener = listener;
    }

    public interface OnBathSelectItemClickListener {
        void onBathSelectItemClick(List<CloudFileBean> cloudFileBeans);
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than the file-row code gets the placeholder layout.
        if (viewType == Commom_Item_Layout) {
            AdapterCloudFileDownloadedItemLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.adapter_cloud_file_downloaded_item_layout, parent, false);
            ViewHolder holder = new ViewHolder(binding);
            return holder;
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_cloud_file_empty_layout, parent, false);
            EmptyViewHolder holder = new EmptyViewHolder(view);
            return holder;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The placeholder holder fails this check, so it gets no binding.
        if (holder instanceof com.solbeto.kefubao.adapter.DownloadedManageAdapter.ViewHolder) {
            com.solbeto.kefubao.adapter.DownloadedManageAdapter.ViewHolder viewHolder = (com.solbeto.kefubao.adapter.DownloadedManageAdapter.ViewHolder) holder;
            final File mFile=mData.get(position);
            viewHolder.getBinding().setFile(mFile);
            // Applies the new File at once, so a recycled row shows no stale values while it is on
            // screen.
            viewHolder.getBinding().executePendingBindings();

            // The icon is chosen from the file name alone.
            viewHolder.getBinding().ivFileIcon.setImageResource(DataBindHelper.getCloudFileAdapterIcon(mData.get(position).getName()));

            // Sets a white background with a translucent black shadow; both 5dp sizes are
            // converted to pixels first.
            ShadowDrawable.setShadowDrawable(viewHolder.getBinding().getRoot(),
                    Color.parseColor("#ffffffff"),Util.dip2px(BaseApplication.getInstance(), 5),
                    Color.parseColor("#1A000000"),Util.dip2px(BaseApplication.getInstance(), 5),0,0);

            viewHolder.getBinding().ivItemSelection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View ioview) {
                    // This listener is optional, so a tap without one is ignored.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(viewHolder.getBinding().ivItemSelection, position,mFile);
                    }
                }
            });

        }
    }


    @Override
    public int getItemCount() {
        // null gives 1, an empty list gives 1 (the placeholder), and three files give 3.
        return mData == null ? 1 : mData.size() == 0 ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the placeholder, since a null or empty list yields a count of 1.
        if (position == 0) {
            if (mData == null || mData.size() == 0) {
                return Empty_Item_layout;
            } else {
                return Commom_Item_Layout;
            }

        } else {
            return Commom_Item_Layout;
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Holds the generated binding for one file row; rows reach their views through getBinding().
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final AdapterCloudFileDownloadedItemLayoutBinding binding;

        public ViewHolder(AdapterCloudFileDownloadedItemLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public AdapterCloudFileDownloadedItemLayoutBinding getBinding() {
            return binding;
        }


        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Returns the adapter's own list rather than a copy, so a change made to it must be followed
     * by a notify call to refresh the rows.
     */
    public List<File> getmData() {
        return this.mData;
    }



}
