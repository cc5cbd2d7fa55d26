/*
 * Shows cloud files as shadowed cards in a RecyclerView, with one selected file tracked by its id
 * in the public Select_id field. Binding sets the bean, then asks DataBindHelper for the file icon
 * based on the file name. It also asks DataBindHelper for the selection image, based on this
 * file's id and Select_id. A tap on the row or on its selection image runs the same logic. The
 * item listener is told first; if the file is already selected nothing more happens, otherwise
 * Select_id takes its id and every row redraws. An empty list shows one placeholder row instead.
 */
package com.solbeto.kefubao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.CloudFileBean;
import com.solbeto.kefubao.databinding.AdapterCloudFileItemLayoutBinding;
import com.solbeto.kefubao.utils.DataBindHelper;
import com.solbeto.kefubao.utils.Util;
import com.sxu.shadowdrawable.ShadowDrawable;

import java.util.List;

public class CloudFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes used by getItemViewType and onCreateViewHolder: 0 for a file card, 1 for the
     * empty placeholder.
     */
    private int Commom_Item_Layout = 0;
    private int Empty_Item_layout = 1;
    private List<CloudFileBean> cloudFileBeans;
    private Context mContext;
    /**
     * Id of the selected file, readable and writable by callers; outside writes appear on screen
     * only after a notify call.
     */
    public String Select_id;

    public CloudFileAdapter(Context context, List<CloudFileBean> cloudFileBeans, String Select_id) {
        this.cloudFileBeans = cloudFileBeans;
        this.Select_id = Select_id;
        this.mContext = context;
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, CloudFileBean cloudFileBean);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates a data-bound file card; any other type inflates the empty layout, whose
        // holder is not this adapter's ViewHolder, so binding skips it.
        if (viewType == Commom_Item_Layout) {
            AdapterCloudFileItemLayoutBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.adapter_cloud_file_item_layout,
                    parent,
                    false);
            return new ViewHolder(binding);
        }else{
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_cloud_file_empty_layout, parent, false);
            return new CloudFileManageAdapter.EmptyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final CloudFileBean cloudFileBean = cloudFileBeans.get(position);
            viewHolder.getBinding().setCloudFileBean(cloudFileBean);
            viewHolder.getBinding().executePendingBindings();
            // Both images are set on every bind so recycled cards never keep another file's icon
            // or selection state.
            viewHolder.getBinding().ivFileIcon.setImageResource(DataBindHelper.getCloudFileAdapterIcon(cloudFileBean.getName()));
            viewHolder.getBinding().ivItemSelection.setImageResource(DataBindHelper.getCloudFileAdapterSelect(cloudFileBean.getFile_id(), Select_id));
            // Gives the card a white background with a translucent black shadow, each sized from
            // 5dp converted to pixels, plus two trailing zero arguments.
            ShadowDrawable.setShadowDrawable(viewHolder.getBinding().getRoot(),
                    Color.parseColor("#ffffffff"),
                    Util.dip2px(BaseApplication.getInstance(), 5),
                    Color.parseColor("#1A000000"),
                    Util.dip2px(BaseApplication.getInstance(), 5), 0, 0);
            // The listener runs before the early return, so it fires even for the already-selected
            // file; only the redraw is skipped then, since no card's selection image would change.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(holder.itemView, position, cloudFileBean);
                    }
                    // When Util.isNull reports Select_id as set and it equals this file's id, the
                    // handler ends here; otherwise the id is stored and all cards rebind.
                    if (!Util.isNull(Select_id)) {
                        if (Select_id.equals(cloudFileBean.getFile_id())) {
                            return;
                        }
                    }
                    Select_id = cloudFileBean.getFile_id();
                    notifyDataSetChanged();
                }
            });
            // Same handling on the selection image, because a child view with its own click
            // listener consumes the tap, and that tap would not reach the itemView listener.
            viewHolder.getBinding().ivItemSelection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(holder.itemView, position, cloudFileBean);
                    }
                    if (!Util.isNull(Select_id)) {
                        if (Select_id.equals(cloudFileBean.getFile_id())) {
                            return;
                        }
                    }
                    Select_id = cloudFileBean.getFile_id();
                    notifyDataSetChanged();
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list still returns 1 so the placeholder row shows; otherwise there is
        // one row per file.
        if(cloudFileBeans!=null&&cloudFileBeans.size()!=0) {
            return cloudFileBeans.size();
        }else{
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the placeholder only when the list is empty; with 4 files, positions 0 to
        // 3 all return 0.
        if(position==0) {
            if(cloudFileBeans.size()==0) {
                return Empty_Item_layout;
            }else{
                return Commom_Item_Layout;
            }
        }else{
            return Commom_Item_Layout;
        }
    }
    /**
     * Holder for an empty-state row; it holds no binding and needs no update.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder{

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Keeps the generated binding so onBindViewHolder can set the bean and reach ivFileIcon and
     * ivItemSelection; the empty onClick does nothing, because taps are wired during binding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final AdapterCloudFileItemLayoutBinding binding;

        public ViewHolder(AdapterCloudFileItemLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public AdapterCloudFileItemLayoutBinding getBinding() {
            return binding;
        }

        @Override
        public void onClick(View v) {
        }
    }

}
