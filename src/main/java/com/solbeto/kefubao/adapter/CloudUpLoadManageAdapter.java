/*
 * RecyclerView adapter that lists upload tasks as CloudUpLoadBean rows, each with a file icon, a
 * status line and an action icon chosen from the bean's upload status string. While binding, a row
 * marked "上传中" that LoadFileShowUtil no longer tracks is rewritten to "上传失败" and saved through
 * CloudUploadUtil before it is drawn. Clicking the action icon decides what to do from the status
 * at click time. A running upload is cancelled and an EventBus event is posted. A paused or failed
 * upload is resubmitted through FileUpLoadUtil.onBathReuseUpload, and an unrecognised status is
 * uploaded again from its local path. A long press vibrates, shades the card and notifies the
 * long-click listener, and a null or empty list shows a single placeholder row.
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
import com.solbeto.kefubao.bean.CloudUpLoadBean;
import com.solbeto.kefubao.bean.Event;
import com.solbeto.kefubao.databinding.AdapterCloudUploadItemLayoutBinding;
import com.solbeto.kefubao.greendao.CloudUploadUtil;
import com.solbeto.kefubao.oss.LoadFileShowUtil;
import com.solbeto.kefubao.utils.ConversionBean;
import com.solbeto.kefubao.utils.DataBindHelper;
import com.solbeto.kefubao.utils.FileUpLoadUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SystemUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;
import com.sxu.shadowdrawable.ShadowDrawable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CloudUpLoadManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Codes for the two row kinds. getItemViewType returns one of them, and onCreateViewHolder
     * treats 0 as a card and any other value as the placeholder.
     */
    private int Commom_Item_Layout = 0;
    private int Empty_Item_layout = 1;

    private Activity mContext;
    /**
     * Held by reference, not copied, and exposed as the same object by getCloudUpLoadBeans. Null
     * is treated like an empty list.
     */
    private List<CloudUpLoadBean> cloudUpLoadBeans;
    private CloudUpLoadManageAdapter.OnItemClickListener mOnItemClickListener;
    private CloudUpLoadManageAdapter.OnItemLongClickListener mOnItemLongClickListener;
    private CloudUpLoadManageAdapter.OnBathSelectItemClickListener mOnBathSelectItemClickListener;

    /**
     * Returns the adapter's own list object, so edits made through it change what is shown once
     * the adapter is notified.
     */
    public List<CloudUpLoadBean> getCloudUpLoadBeans() {
        return cloudUpLoadBeans;
    }

    public CloudUpLoadManageAdapter(Activity context, List<CloudUpLoadBean> cloudUpLoadBeans) {
        this.cloudUpLoadBeans = cloudUpLoadBeans;
        this.mContext = context;
    }


    public void setOnItemClickListener(CloudUpLoadManageAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(CloudUpLoadManageAdapter.OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;

    }

    public void OnBathSelectItemClickListener(CloudUpLoadManageAdapter.OnBathSelectItemClickListener onBathSelectItemClickListener) {
        this.mOnBathSelectItemClickListener = onBathSelectItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType 0 gets a data-bound card holder; any other value gets the placeholder view,
        // which has nothing to bind.
        if (viewType == Commom_Item_Layout) {
            AdapterCloudUploadItemLayoutBinding binding = DataBindingUtil
                    .inflate(LayoutInflater.from(parent.getContext()), R.layout.adapter_cloud_upload_item_layout, parent, false);
            return new ViewHolder(binding);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_cloud_file_empty_layout, parent, false);
            return new EmptyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Placeholder holders fail this check, so binding does nothing for the empty row.
        if (holder instanceof CloudUpLoadManageAdapter.ViewHolder) {
            final ViewHolder CommomViewHolder = (ViewHolder) holder;
            // In range because card holders exist only when the list has items, and then every
            // position from 0 to size-1 is a card.
            final CloudUpLoadBean cloudUpLoadBean = cloudUpLoadBeans.get(position);

            CommomViewHolder.getBinding().setCloudUpLoadBean(cloudUpLoadBean);
            CommomViewHolder.getBinding().executePendingBindings();
            // The file icon is chosen from the file name by DataBindHelper and set directly on the
            // ImageView after the binding has run.
            CommomViewHolder.getBinding().ivFileIcon.setImageResource(DataBindHelper.getCloudFileAdapterIcon(cloudUpLoadBean.getName()));
            // White fill with a 5dp shadow. A long press repaints this card, and this line
            // restores it on every bind.
            ShadowDrawable.setShadowDrawable(CommomViewHolder.getBinding().getRoot(), Color.parseColor("#ffffffff"),
                    Util.dip2px(BaseApplication.getInstance(), 5), Color.parseColor("#1A000000"), Util.dip2px(BaseApplication.getInstance(), 5), 0, 0);

            // 标记为上传中但已没有对应上传任务的，改为上传失败
            if (!ConversionBean.isNull(cloudUpLoadBean.getUploadStatus()) && cloudUpLoadBean.getUploadStatus().equals("上传中")) {
                if (LoadFileShowUtil.getInstance().getUploadBean(cloudUpLoadBean.getOss_object(), true) == null){
                    cloudUpLoadBean.setUploadStatus("上传失败");
                    CloudUploadUtil.getInstance().update(cloudUpLoadBean);
                }
            }

            /**
             * 上传状态：开始、上传中、上传暂停、上传失败、上传成功
             */
            switch (cloudUpLoadBean.getUploadStatus()) {
                // "开始" is drawn exactly like "上传中", with the progress and the begin icon, but it
                // keeps its own tag.
                case "开始":
                    //未开始
                    CommomViewHolder.getBinding().tvFileMessage.setText(cloudUpLoadBean.getUploadProgress() + " % 上传中");
                    CommomViewHolder.getBinding().tvFileMessage.setTextColor(mContext.getResources().getColor(R.color.gay_6_text_color));
                    CommomViewHolder.getBinding().ivItemSelection.setImageResource(R.drawable.folder_begin);
                    CommomViewHolder.getBinding().ivItemSelection.setVisibility(View.VISIBLE);
                    CommomViewHolder.getBinding().ivItemSelection.setTag("开始");
                    break;
                case "上传中":
                    //正常上传
                    CommomViewHolder.getBinding().tvFileMessage.setText(cloudUpLoadBean.getUploadProgress() + " % 上传中");
                    CommomViewHolder.getBinding().tvFileMessage.setTextColor(mContext.getResources().getColor(R.color.gay_6_text_color));
                    CommomViewHolder.getBinding().ivItemSelection.setImageResource(R.drawable.folder_begin);
                    CommomViewHolder.getBinding().ivItemSelection.setVisibility(View.VISIBLE);
                    CommomViewHolder.getBinding().ivItemSelection.setTag("上传中");
                    break;
                case "上传暂停":
                    //暂停
                    CommomViewHolder.getBinding().tvFileMessage.setText(cloudUpLoadBean.getUploadProgress() + " % 已暂停");
                    CommomViewHolder.getBinding().tvFileMessage.setTextColor(mContext.getResources().getColor(R.color.gay_6_text_color));
                    CommomViewHolder.getBinding().ivItemSelection.setImageResource(R.drawable.folder_suspend);
                    CommomViewHolder.getBinding().ivItemSelection.setVisibility(View.VISIBLE);
                    CommomViewHolder.getBinding().ivItemSelection.setTag("上传暂停");
                    break;
                case "上传失败":
                    //上传失败
                    CommomViewHolder.getBinding().tvFileMessage.setText("上传失败");
                    // A failed row shows red text and the folder_cxsc icon; clicking that icon
                    // resubmits the upload in the click handler below.
                    CommomViewHolder.getBinding().tvFileMessage.setTextColor(Color.parseColor("#FF0000"));
                    CommomViewHolder.getBinding().ivItemSelection.setImageResource(R.drawable.folder_cxsc);
                    CommomViewHolder.getBinding().ivItemSelection.setVisibility(View.VISIBLE);
                    CommomViewHolder.getBinding().ivItemSelection.setTag("上传失败");
                    break;
                case "上传成功":
                    //上传成功
                    CommomViewHolder.getBinding().tvFileMessage.setText("上传成功");
                    CommomViewHolder.getBinding().tvFileMessage.setTextColor(Color.parseColor("#01A408"));
                    // INVISIBLE hides the icon but keeps its space in the layout. The icon image
                    // is not changed here because it cannot be seen.
                    CommomViewHolder.getBinding().ivItemSelection.setVisibility(View.INVISIBLE);
                    CommomViewHolder.getBinding().ivItemSelection.setTag("上传成功");
                    break;
                // Any status outside the five shows "数据错误" with the same icon as the failed case.
                // Clicking it reaches the default branch of the click handler, which uploads the
                // file again from its local path.
                default:
                    //其他错误
                    CommomViewHolder.getBinding().tvFileMessage.setText("数据错误");
                    CommomViewHolder.getBinding().tvFileMessage.setTextColor(Color.parseColor("#01A408"));
                    CommomViewHolder.getBinding().ivItemSelection.setImageResource(R.drawable.folder_cxsc);
                    CommomViewHolder.getBinding().ivItemSelection.setVisibility(View.VISIBLE);
                    CommomViewHolder.getBinding().ivItemSelection.setTag("数据错误");
                    break;
            }


            /**
             *  item长按事件监听
             */
            CommomViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Vibrates as feedback before anything else runs.
                    SystemUtil.setVibrator(mContext);
                    // Repaints the card with a different fill color to mark the pressed row. The
                    // color stays until the holder is bound again.
                    ShadowDrawable.setShadowDrawable(CommomViewHolder.getBinding().getRoot(), Color.parseColor("#E5E9EE"),
                            Util.dip2px(BaseApplication.getInstance(), 5), Color.parseColor("#1A000000"), Util.dip2px(BaseApplication.getInstance(), 5), 0, 0);

                    if (mOnItemLongClickListener != null) {
                        mOnItemLongClickListener.onItemLongClick(CommomViewHolder.getBinding().getRoot(), cloudUpLoadBean);
                    }

                    // Returning false tells the view that the long press was not consumed.
                    return false;
                }
            });


            /**
             * 上传暂停和继续监听
             */
            CommomViewHolder.getBinding().ivItemSelection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //暂停，继续，重传操作
                    switch (cloudUpLoadBean.getUploadStatus()) {
                        case "开始":
                        case "上传中":
                            //暂停
                            LoadFileShowUtil.getInstance().TaskCancel(cloudUpLoadBean.getOss_object(), true);
                            Event event = new Event();
                            event.setWhat("QueueDownLoadSync");
                            EventBus.getDefault().post(event);
                            break;
                        case "上传暂停":
                        case "上传失败":
                            //重新上传
                            List<CloudUpLoadBean> cloudUpLoadBeans = new ArrayList<>();
                            cloudUpLoadBeans.add(cloudUpLoadBean);
                            LogUtil.i("上传地址-----------" + cloudUpLoadBean);
                            // Any failure message is shown as a toast; success needs no action
                            // here.
                            FileUpLoadUtil.getInstance().onBathReuseUpload(cloudUpLoadBeans, new FileUpLoadUtil.CallBack() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void Failed(String message) {
                                    ToastUtil.show(message);
                                }
                            });
                            break;
                        case "上传成功":
                            // Clicking a finished row only reapplies the success appearance;
                            // nothing is uploaded.
                            CommomViewHolder.getBinding().tvFileMessage.setText("上传成功");
                            CommomViewHolder.getBinding().tvFileMessage.setTextColor(Color.parseColor("#01A408"));
                            CommomViewHolder.getBinding().ivItemSelection.setVisibility(View.INVISIBLE);
                            CommomViewHolder.getBinding().ivItemSelection.setTag("上传成功");
                            break;
                        default:
                            // Uploads again from the bean's local path, wrapped as a one-element
                            // path list for the batch call, and shows any failure message as a
                            // toast.
                            List<String> cloudUpLoadPaths = new ArrayList<>();
                            cloudUpLoadPaths.add(cloudUpLoadBean.getPath());
                            FileUpLoadUtil.getInstance().BathUploadFile(cloudUpLoadPaths, new FileUpLoadUtil.CallBack() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void Failed(String message) {
                                    ToastUtil.show(message);
                                }
                            });
                            break;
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
        // otherwise. For example, 0 beans give 1 row and 5 beans give 5 rows.
        return cloudUpLoadBeans == null || cloudUpLoadBeans.size() == 0 ? 1 : cloudUpLoadBeans.size();

    }


    /*
        获取Item 的布局方式
     */
    @Override
    public int getItemViewType(int position) {
        // Only position 0 of a null or empty list is the placeholder. When the list has items,
        // every position is a card.
        if (position == 0 && (cloudUpLoadBeans == null || cloudUpLoadBeans.size() == 0)) {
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
        void onItemClick(View view, int position, CloudFileBean cloudFileBean);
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
        /**
         * Receives the card's root view and the bean that was long-pressed.
         */
        void onItemLongClick(View view, CloudUpLoadBean cloudUploadBean);
    }

    /**
     * Holds the generated binding for one upload card; the binding's root is the item view handed
     * to RecyclerView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final AdapterCloudUploadItemLayoutBinding binding;

        public ViewHolder(@NonNull AdapterCloudUploadItemLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }

        public AdapterCloudUploadItemLayoutBinding getBinding() {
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
