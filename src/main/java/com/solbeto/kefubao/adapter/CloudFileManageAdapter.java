/*
 * Feeds a RecyclerView with cloud files, choosing per row among a normal card, an in-progress
 * download card and one placeholder row when the list is empty. Each row's type and downloaded
 * marker come from looking up the file's oss_object in CloudUploadUtil. A row counts as
 * downloading only when that record's status is "下载中" and LoadFileShowUtil still returns a bean
 * for it. While isBath is true, row taps and icon taps toggle the file in the shared SelectBeans
 * list, redraw the row and hand the whole list to the selection listener. A long press outside
 * isBath turns it on through setBath, which empties SelectBeans, and then selects the pressed
 * file.
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.CloudFileBean;
import com.solbeto.kefubao.bean.CloudUpLoadBean;
import com.solbeto.kefubao.bean.Event;
import com.solbeto.kefubao.databinding.AdapterCloudFileItemLayoutBinding;
import com.solbeto.kefubao.databinding.AdapterCloudUploadItemLayoutBinding;
import com.solbeto.kefubao.greendao.CloudUploadUtil;
import com.solbeto.kefubao.oss.LoadFileShowUtil;
import com.solbeto.kefubao.utils.BitmapUtil;
import com.solbeto.kefubao.utils.ConversionBean;
import com.solbeto.kefubao.utils.DataBindHelper;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SystemUtil;
import com.solbeto.kefubao.utils.Util;
import com.sxu.shadowdrawable.ShadowDrawable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 云文件的适配器
 */
public class CloudFileManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CloudFileBean> cloudFileBeans;//云文件列表
    /**
     * Files picked while isBath is true. Membership is checked with contains and remove, so it
     * depends on CloudFileBean equality. The same list object is handed to the listener and
     * returned by getSelectBeans.
     */
    private List<CloudFileBean> SelectBeans;//选中的文件列表
    private Activity mContext;//上下文
    /**
     * These view type values are returned by getItemViewType and matched in onCreateViewHolder.
     * Any value other than 0 or 2 falls through to the empty placeholder layout.
     */
    private int Commom_Item_Layout = 0;//普通的布局类型
    private int Empty_Item_layout = 1;//空布局类型
    private int DownLoad_Item_layout = 2;//下载中的布局类型
    /**
     * When true, the row icon shows checked or unchecked and taps toggle selection. When false, it
     * shows the menu icon and only the icon tap reaches mOnItemClickListener.
     */
    private boolean isBath;//是否批量选择
    private OnItemClickListener mOnItemClickListener;//点击事件监听器
    private OnItemLongClickListener mOnItemLongClickListener;//长按监听器
    private OnBathSelectItemClickListener mOnBathSelectItemClickListener;//选择监听器

    /**
     * 构造参数
     *
     * @param context  上下文
     * @param beanList 业务数据
     * @param mIsBath  是否批量选择
     */
    public CloudFileManageAdapter(Activity context, List<CloudFileBean> beanList, boolean mIsBath) {
        this.cloudFileBeans = beanList;
        this.isBath = mIsBath;
        this.mContext = context;
        // The field is null on every new instance, so this check always creates the list here.
        if (SelectBeans == null) {
            SelectBeans = new ArrayList<>();
        }
    }

    /**
     * 设置点击事件监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 设置长按监听
     *
     * @param listener
     */
    public void OnItemLongClickListener(OnItemLongClickListener listener) {
        // Despite its name this is a setter. It only stores the listener, which is later called
        // with true when a long press turns isBath on.
        this.mOnItemLongClickListener = listener;
    }

    /**
     * 设置选择监听
     *
     * @param listener
     */
    public void OnBathSelectItemClickListener(OnBathSelectItemClickListener listener) {
        // This is a setter. The stored listener receives SelectBeans after every toggle, whether
        // from a row tap, an icon tap or a long press.
        this.mOnBathSelectItemClickListener = listener;
    }


    /**
     * 按类型创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //业务主干布局
        if (viewType == Commom_Item_Layout) {
            // Data-bound card for a file that is not currently downloading. It is filled in by the
            // ViewHolder branch of onBindViewHolder.
            AdapterCloudFileItemLayoutBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.adapter_cloud_file_item_layout,
                    parent, false);
            return new ViewHolder(binding);
        } else if (viewType == DownLoad_Item_layout) {
            AdapterCloudUploadItemLayoutBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.adapter_cloud_upload_item_layout,
                    parent, false);
            return new DownLoadViewHolder(binding);
        } else {
            //空布局
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_cloud_file_empty_layout, parent, false);
            // The placeholder is inflated without data binding and gets nothing in
            // onBindViewHolder, so it shows exactly as laid out.
            return new EmptyViewHolder(view);
        }
    }

    /**
     * 绑定数据
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder CommomViewHolder = (ViewHolder) holder;
            final CloudFileBean cloudFileBean = cloudFileBeans.get(position);
            CommomViewHolder.getBinding().setCloudFileBean(cloudFileBean);
            // Applies the bean to the bound views immediately, so they are current before the icon
            // and drawable changes that follow.
            CommomViewHolder.getBinding().executePendingBindings();

            //图标
            CommomViewHolder.getBinding().ivFileIcon.setImageResource(DataBindHelper.getCloudFileAdapterIcon(cloudFileBean.getName()));

            //文件选中适配
            if (isBath) { //批量操作
                // The tag records which icon is showing, and the icon click handler opens the menu
                // only when the tag is "菜单". Holders are recycled, so both branches must keep
                // setting it.
                CommomViewHolder.getBinding().ivItemSelection.setTag("选择");
                // Checked state is read from SelectBeans, so the notifyItemChanged after each
                // toggle re-runs this line and flips the icon.
                CommomViewHolder.getBinding().ivItemSelection.setImageResource(
                        SelectBeans.contains(cloudFileBean)
                                ?
                                R.drawable.folder_check
                                :
                                R.drawable.folder_normal
                );
            } else { //三个点
                CommomViewHolder.getBinding().ivItemSelection.setTag("菜单");
                CommomViewHolder.getBinding().ivItemSelection.setImageResource(R.drawable.folder_cz);
            }

            //是否下载过
            CloudUpLoadBean bean = CloudUploadUtil.getInstance().selectByOss_Object(cloudFileBean.getOss_object());
            LogUtil.i("选择的文件-------------" + bean + "\n是什么----" + (bean != null && ConversionBean.isNull(bean.getPath())));
            // A file counts as downloaded only when a record exists, ConversionBean.isNull does
            // not flag its path, and the file is still on disk. For example, a record whose local
            // file was deleted shows the wxz marker.
            boolean isDownLoad = !(bean == null || ConversionBean.isNull(bean.getPath()) || !new File(bean.getPath()).exists());
            Drawable drawable = BitmapUtil.getRecoverDrawable(mContext,
                    isDownLoad
                            ?
                            R.drawable.yxz
                            :
                            R.drawable.wxz
            );
            // setCompoundDrawables draws within the drawable's own bounds, so getRecoverDrawable
            // must return one with bounds already set. The marker goes at the right end.
            CommomViewHolder.getBinding().llFileMessage.setCompoundDrawables(null, null, drawable, null);

            // Gives the card a white fill with a 5dp radius and a 5dp shadow. The shadow is black
            // at alpha 0x1A (26/255, about 10%) with no x or y offset.
            ShadowDrawable.setShadowDrawable(
                    CommomViewHolder.getBinding().getRoot(),
                    Color.parseColor("#ffffffff"),
                    Util.dip2px(BaseApplication.getInstance(), 5),
                    Color.parseColor("#1A000000"),
                    Util.dip2px(BaseApplication.getInstance(), 5), 0, 0);

            //事件处理
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Whole-row taps act only while isBath is true; outside it they do nothing.
                    if (isBath) {
                        if (SelectBeans.contains(cloudFileBean)) {
                            SelectBeans.remove(cloudFileBean);
                        } else {
                            SelectBeans.add(cloudFileBean);
                        }
                        // Rebinds this row, using the position captured at bind time, so the check
                        // icon follows SelectBeans.
                        notifyItemChanged(position);
                        if (mOnBathSelectItemClickListener != null) {
                            mOnBathSelectItemClickListener.onBathSelectItemClick(SelectBeans);
                        }
                    }
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Vibrates on every long press, including while isBath is already on.
                    SystemUtil.setVibrator(mContext);
                    if (!isBath) {
                        // setBath clears SelectBeans and redraws every row with selection icons.
                        // The contains check below therefore always adds the pressed file.
                        setBath(true);
                        if (mOnItemLongClickListener != null) {
                            mOnItemLongClickListener.onItemLongClick(true);
                        }

                        if (SelectBeans.contains(cloudFileBean)) {
                            SelectBeans.remove(cloudFileBean);
                        } else {
                            SelectBeans.add(cloudFileBean);
                        }
                        notifyItemChanged(position);

                        if (mOnBathSelectItemClickListener != null) {
                            mOnBathSelectItemClickListener.onBathSelectItemClick(SelectBeans);
                        }
                    }
                    // Returning true consumes the press, so the row's ordinary click does not also
                    // fire.
                    return true;
                }
            });

            CommomViewHolder.getBinding().ivItemSelection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While isBath is on, an icon tap toggles selection exactly as a row tap does.
                    if (isBath) { //批量操作
                        if (SelectBeans.contains(cloudFileBean)) {
                            SelectBeans.remove(cloudFileBean);
                        } else {
                            SelectBeans.add(cloudFileBean);
                        }
                        notifyItemChanged(position);
                        if (mOnBathSelectItemClickListener != null) {
                            mOnBathSelectItemClickListener.onBathSelectItemClick(SelectBeans);
                        }
                    } else { //普通操作
                        // Opens the menu only when the icon was bound as the menu. getTag is
                        // non-null here because every bind of this holder sets it.
                        if (CommomViewHolder.getBinding().ivItemSelection.getTag().equals("菜单")) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(CommomViewHolder.getBinding().ivItemSelection, position, cloudFileBean);
                            }
                        }
                    }
                }
            });

        } else if (holder instanceof DownLoadViewHolder) {
            DownLoadViewHolder DownLoadViewHolder = (DownLoadViewHolder) holder;
            final CloudFileBean cloudFileBean = cloudFileBeans.get(position);
            // getItemViewType picks this holder only when this same lookup returned a record,
            // which is why bean is used below without a null check.
            final CloudUpLoadBean bean = CloudUploadUtil.getInstance().selectByOss_Object(cloudFileBean.getOss_object());

            DownLoadViewHolder.getBinding().setCloudUpLoadBean(bean);
            DownLoadViewHolder.getBinding().executePendingBindings();

            // Progress is read from the stored record; for example, 42 displays as "42 % 下载中". The
            // bar changes only when this row is bound again.
            DownLoadViewHolder.getBinding().ProgressBar.setProgress(bean.getUploadProgress());
            DownLoadViewHolder.getBinding().tvFileMessage.setText(bean.getUploadProgress() + " % 下载中");
            DownLoadViewHolder.getBinding().ivFileIcon.setImageResource(DataBindHelper.getCloudFileAdapterIcon(bean.getName()));

            ShadowDrawable.setShadowDrawable(
                    DownLoadViewHolder.getBinding().getRoot(),
                    Color.parseColor("#ffffffff"),
                    Util.dip2px(BaseApplication.getInstance(), 5),
                    Color.parseColor("#1A000000"),
                    Util.dip2px(BaseApplication.getInstance(), 5), 0, 0);

            DownLoadViewHolder.getBinding().ivItemSelection.setImageResource(R.drawable.folder_qx);
            DownLoadViewHolder.getBinding().ivItemSelection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancels the task by oss_object with the same false flag that getItemViewType
                    // passes to getUploadBean. It then posts a "QueueDownLoadSync" event on the
                    // default EventBus; the adapter itself does not change any rows here.
                    LoadFileShowUtil.getInstance().TaskCancel(cloudFileBean.getOss_object(), false);
                    Event event = new Event();
                    event.setWhat("QueueDownLoadSync");
                    EventBus.getDefault().post(event);
                }
            });
        }
    }

    /**
     * 列表为空时显示一个空布局
     *
     * @return 获取的Item数量
     */
    @Override
    public int getItemCount() {
        // A null or empty list still reports one item, the placeholder. For example, 0 files gives
        // 1 and 3 files gives 3.
        return cloudFileBeans == null || cloudFileBeans.size() == 0 ? 1 : cloudFileBeans.size();
    }

    /**
     * 为每一个Item设置Type
     *
     * @param position
     * @return 空布局、下载中布局或普通布局的类型
     */
    @Override
    public int getItemViewType(int position) {
        // Position 0 of an empty list is the placeholder row that getItemCount adds.
        if (position == 0 && cloudFileBeans.size() == 0) {
            return Empty_Item_layout;
        }

        // Runs a CloudUploadUtil lookup for the row each time its type is asked. All three
        // conditions must hold for the download card: a stored record, a bean from
        // LoadFileShowUtil, and the status "下载中".
        CloudUpLoadBean bean = CloudUploadUtil.getInstance().selectByOss_Object(cloudFileBeans.get(position).getOss_object());
        if (bean != null &&
                LoadFileShowUtil.getInstance().getUploadBean(bean.getOss_object(), false) != null &&
                !ConversionBean.isNull(bean.getUploadStatus()) &&
                bean.getUploadStatus().equals("下载中")
        ) {
            return DownLoad_Item_layout;
        }
        return Commom_Item_Layout;
    }

    /**
     * 设置是否批量选择，并清空已选数据
     *
     * @param isBath
     */
    public void setBath(boolean isBath) {
        // Always clears the selection and redraws every row, whether isBath is turned on or off.
        // Switching modes therefore drops any previous selection.
        this.isBath = isBath;
        if (SelectBeans == null) {
            SelectBeans = new ArrayList<>();
        }
        if (SelectBeans.size() > 0) {
            SelectBeans.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 返回选择的数据
     *
     * @return
     */
    public List<CloudFileBean> getSelectBeans() {
        // Returns the adapter's own list, so a caller's changes to it alter which rows show as
        // checked on their next bind.
        return SelectBeans;
    }

    /**
     * 点击事件监听器
     */
    public interface OnItemClickListener {
        /**
         * Called only from the selection icon, when isBath is false and the icon's tag is "菜单". It
         * receives that icon view, the bound position and the file.
         */
        void onItemClick(View view, int position, CloudFileBean cloudFileBean);
    }

    /**
     * 设置批量选择事件监听
     */
    public interface OnBathSelectItemClickListener {
        /**
         * Receives the shared SelectBeans list after each toggle.
         */
        void onBathSelectItemClick(List<CloudFileBean> cloudFileBeans);
    }

    /**
     * 长按监听
     */
    public interface OnItemLongClickListener {
        /**
         * Called only with true, at the moment a long press turns isBath on.
         */
        void onItemLongClick(boolean isLongClick);
    }

    /**
     * 正常的布局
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

    /**
     * 下载中的布局
     */
    public class DownLoadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final AdapterCloudUploadItemLayoutBinding binding;

        public DownLoadViewHolder(AdapterCloudUploadItemLayoutBinding binding) {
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
     * 空的Item
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

}
