/*
 * RecyclerView adapter that shows one card per CloudPowerBean with three switches, for upload,
 * permanent delete and download, whose checked state comes from the bean's permission values. Each
 * toggle is forwarded to the single OnItemClickListener together with the switch view, the bean
 * and the new state. onBindViewHolder first applies the data binding, then sets each visible
 * switch with its animation suppressed, then enables or dims the switches by role, and only then
 * attaches the toggle listeners. A null or empty list is shown as one placeholder row, because
 * getItemCount and getItemViewType agree on that case.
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
import com.solbeto.kefubao.bean.CloudPowerBean;
import com.solbeto.kefubao.bean.CloudUpLoadBean;
import com.solbeto.kefubao.databinding.AdapterCloudPowerItemLayoutBinding;
import com.solbeto.kefubao.utils.ConversionBean;
import com.solbeto.kefubao.utils.Util;
import com.suke.widget.SwitchButton;
import com.sxu.shadowdrawable.ShadowDrawable;

import java.util.List;

public class CloudPowerManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Codes for the two row kinds. getItemViewType returns one of them, and onCreateViewHolder
     * treats 0 as a card and any other value as the placeholder.
     */
    private int Commom_Item_Layout = 0;
    private int Empty_Item_layout = 1;

    /**
     * Activity used to inflate the placeholder row.
     */
    private Activity mContext;
    /**
     * The list is held by reference, not copied, so changes the caller makes appear after the
     * caller notifies the adapter. Null is treated like an empty list by the count and view-type
     * methods.
     */
    private List<CloudPowerBean> cloudPowerBeans;
    /**
     * Receives every switch toggle from bound rows. While it is null, a toggle changes only the
     * switch on screen.
     */
    private CloudPowerManageAdapter.OnItemClickListener mOnItemClickListener;
    private CloudPowerManageAdapter.OnItemLongClickListener mOnItemLongClickListener;
    private CloudPowerManageAdapter.OnBathSelectItemClickListener mOnBathSelectItemClickListener;


    public CloudPowerManageAdapter(Activity context, List<CloudPowerBean> cloudPowerBeans) {
        this.cloudPowerBeans = cloudPowerBeans;
        this.mContext = context;
    }


    public void setOnItemClickListener(CloudPowerManageAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(CloudPowerManageAdapter.OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;

    }

    /**
     * Stores the batch-selection listener; despite its name this method is a setter, like the two
     * above.
     */
    public void OnBathSelectItemClickListener(CloudPowerManageAdapter.OnBathSelectItemClickListener onBathSelectItemClickListener) {
        this.mOnBathSelectItemClickListener = onBathSelectItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType 0 gets a data-bound card holder. Any other value gets a plain placeholder view,
        // which needs no binding class because nothing is bound to it.
        if (viewType == Commom_Item_Layout) {
            AdapterCloudPowerItemLayoutBinding binding = DataBindingUtil
                    .inflate(LayoutInflater.from(parent.getContext()), R.layout.adapter_cloud_power_item_layout, parent, false);
            return new ViewHolder(binding);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_cloud_file_empty_layout, parent, false);
            return new EmptyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Placeholder holders fail this check, so binding does nothing for the empty row.
        if (holder instanceof CloudPowerManageAdapter.ViewHolder) {
            final ViewHolder CommomViewHolder = (ViewHolder) holder;
            // Indexing is in range here because card holders exist only for type 0, which
            // getItemViewType returns only when the list has items, at positions 0 to size-1.
            final CloudPowerBean cloudPowerBean = cloudPowerBeans.get(position);

            CommomViewHolder.getBinding().setCloudPowerBean(cloudPowerBean);
            // executePendingBindings applies the bean to the layout immediately rather than on the
            // next frame, so the view state read by the visibility checks below already matches
            // this bean.
            CommomViewHolder.getBinding().executePendingBindings();
            // Paints the card with a white fill and a 3dp shadow with no offset. Both sizes are
            // converted from dp to pixels for the current screen.
            ShadowDrawable.setShadowDrawable(CommomViewHolder.getBinding().getRoot(), Color.parseColor("#ffffffff"),
                    Util.dip2px(BaseApplication.getInstance(), 3), Color.parseColor("#1A000000"), Util.dip2px(BaseApplication.getInstance(), 3), 0, 0);

            /**
             * 上传按钮
             */
            if (CommomViewHolder.getBinding().rlUpload.getVisibility() == View.VISIBLE) {
                // The SwitchButton animation is turned off while the state is set from data, so a
                // recycled row jumps straight to its state. It is turned back on afterwards so
                // user toggles still animate.
                CommomViewHolder.getBinding().sbUpload.setEnableEffect(false);
                boolean upload_open = false;
                // The switch is on only when a permission object exists and its upload value is
                // exactly "on". A missing permission object or any other value leaves it off.
                if (cloudPowerBean.getCloudPermissionBean() != null && cloudPowerBean.getCloudPermissionBean().getFile_upload().equals("on")) {
                    upload_open = true;
                }
                CommomViewHolder.getBinding().sbUpload.setChecked(upload_open);
                CommomViewHolder.getBinding().sbUpload.setEnableEffect(true);
            }

            /**
             * 彻底删除按钮
             */
            if (CommomViewHolder.getBinding().rlDelete.getVisibility() == View.VISIBLE) {
                CommomViewHolder.getBinding().sbDelete.setEnableEffect(false);
                boolean delete_open = false;
                // Same rule as the upload switch, applied to the permanent-delete value.
                if (cloudPowerBean.getCloudPermissionBean() != null && cloudPowerBean.getCloudPermissionBean().getFile_recover_delete().equals("on")) {
                    delete_open = true;
                }
                CommomViewHolder.getBinding().sbDelete.setChecked(delete_open);
                CommomViewHolder.getBinding().sbDelete.setEnableEffect(true);
            }

            /**
             * 下载按钮
             */
            if (CommomViewHolder.getBinding().rlDownload.getVisibility() == View.VISIBLE) {
                CommomViewHolder.getBinding().sbDownload.setEnableEffect(false);
                boolean download_open = false;
                // Same rule again, applied to the download value.
                if (cloudPowerBean.getCloudPermissionBean() != null && cloudPowerBean.getCloudPermissionBean().getFile_download().equals("on")) {
                    download_open = true;
                }
                CommomViewHolder.getBinding().sbDownload.setChecked(download_open);
                CommomViewHolder.getBinding().sbDownload.setEnableEffect(true);
            }

            // A role of "god" disables all three switches and dims their rows to 70% opacity. Any
            // other role, or one ConversionBean.isNull reports as empty, enables them at full
            // opacity. Every branch sets all six properties because holders are recycled: a row
            // last bound to a "god" bean would otherwise stay disabled.
            if (!ConversionBean.isNull(cloudPowerBean.getRole())){
                if (cloudPowerBean.getRole().equals("god")){
                    CommomViewHolder.getBinding().sbUpload.setEnabled(false);
                    CommomViewHolder.getBinding().sbDelete.setEnabled(false);
                    CommomViewHolder.getBinding().sbDownload.setEnabled(false);
                    CommomViewHolder.getBinding().rlUpload.setAlpha(0.7f);
                    CommomViewHolder.getBinding().rlDelete.setAlpha(0.7f);
                    CommomViewHolder.getBinding().rlDownload.setAlpha(0.7f);
                }else {
                    CommomViewHolder.getBinding().sbUpload.setEnabled(true);
                    CommomViewHolder.getBinding().sbDelete.setEnabled(true);
                    CommomViewHolder.getBinding().sbDownload.setEnabled(true);
                    CommomViewHolder.getBinding().rlUpload.setAlpha(1f);
                    CommomViewHolder.getBinding().rlDelete.setAlpha(1f);
                    CommomViewHolder.getBinding().rlDownload.setAlpha(1f);
                }
            }else {
                CommomViewHolder.getBinding().sbUpload.setEnabled(true);
                CommomViewHolder.getBinding().sbDelete.setEnabled(true);
                CommomViewHolder.getBinding().sbDownload.setEnabled(true);
                CommomViewHolder.getBinding().rlUpload.setAlpha(1f);
                CommomViewHolder.getBinding().rlDelete.setAlpha(1f);
                CommomViewHolder.getBinding().rlDownload.setAlpha(1f);
            }

            /**
             * 删除开关
             */
            CommomViewHolder.getBinding().sbDelete.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(CommomViewHolder.getBinding().sbDelete, cloudPowerBean, isChecked);
                    }
                }
            });

            /**
             * 上传开关
             */
            CommomViewHolder.getBinding().sbUpload.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(CommomViewHolder.getBinding().sbUpload, cloudPowerBean, isChecked);
                    }
                }
            });

            /**
             * 允许下载开关
             */
            CommomViewHolder.getBinding().sbDownload.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(CommomViewHolder.getBinding().sbDownload, cloudPowerBean, isChecked);
                    }
                }
            });


        }
    }

    /*
        获取条目数量，列表为空时显示一个空布局
     */
    @Override
    public int getItemCount() {
        // Returns 1 for a null or empty list so the placeholder has a slot, and the list size
        // otherwise. For example, 0 beans give 1 row and 3 beans give 3 rows.
        return cloudPowerBeans == null || cloudPowerBeans.size() == 0 ? 1 : cloudPowerBeans.size();
    }

    /*
        获取Item 的布局方式
     */
    @Override
    public int getItemViewType(int position) {
        // Only position 0 of a null or empty list is the placeholder. When the list has items,
        // every position maps to the card layout.
        if (position == 0 && (cloudPowerBeans == null || cloudPowerBeans.size() == 0)) {
            return Empty_Item_layout;
        } else {
            return Commom_Item_Layout;
        }
    }

    /*
     *
     * item 点击事件回调
     */
    public interface OnItemClickListener {
        /**
         * view is the toggled switch and isChecked is its new state.
         */
        void onItemClick(View view, CloudPowerBean cloudPowerBean, boolean isChecked);
    }

    /*
     *
     * 批量管理选择 item 点击事件回调
     */
    public interface OnBathSelectItemClickListener {
        void onBathSelectItemClick(List<CloudFileBean> cloudFileBeans);
    }

    /*
     *
     * item 长按事件回调
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, CloudUpLoadBean cloudUploadBean);
    }

    /**
     * Holds the generated binding for one card; the binding's root is the item view handed to
     * RecyclerView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final AdapterCloudPowerItemLayoutBinding binding;

        public ViewHolder(@NonNull AdapterCloudPowerItemLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public AdapterCloudPowerItemLayoutBinding getBinding() {
            return binding;
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Holder for the placeholder row; it carries no state and is never bound.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
