/*
 * Feeds a RecyclerView with recycle-bin files, showing a data-bound card for each file, or one
 * static placeholder row when the list is empty. Selection is kept in each bean's own check flag,
 * not in a separate list. A row tap flips that flag, rebinds the row and passes getSelectBeans to
 * the selection listener. getSelectBeans is a fresh list of every checked bean in list order.
 * Every row always shows the checked or unchecked icon, so there is no menu mode and no mode
 * switch.
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.CloudFileRecycleBinBean;
import com.solbeto.kefubao.databinding.AdapterCloudFileRecycleBinItemLayoutBinding;
import com.solbeto.kefubao.utils.DataBindHelper;
import com.solbeto.kefubao.utils.Util;
import com.sxu.shadowdrawable.ShadowDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 云文件的回收站适配器
 */
public class CloudFileRecycleBinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CloudFileRecycleBinBean> CloudFileRecycleBinBeans;//回收站文件列表
    private List<CloudFileRecycleBinBean> SelectBeans;//选中的文件列表
    private Activity mContext;//上下文
    /**
     * View types returned by getItemViewType. Any value other than 0 inflates the placeholder.
     */
    private int Commom_Item_Layout = 0;//普通的布局类型
    private int Empty_Item_layout = 1;//空布局类型
    private OnItemClickListener mOnItemClickListener;//点击事件监听器
    private OnItemLongClickListener mOnItemLongClickListener;//长按监听器
    /**
     * Receives the currently checked beans after each row tap.
     */
    private OnBathSelectItemClickListener mOnBathSelectItemClickListener;//选择监听器


    /**
     * 构造参数
     *
     * @param context                     上下文
     * @param cloudFileRecycleBinBeanList 业务数据
     */
    public CloudFileRecycleBinAdapter(Activity context, List<CloudFileRecycleBinBean> cloudFileRecycleBinBeanList) {
        this.CloudFileRecycleBinBeans = cloudFileRecycleBinBeanList;
        this.mContext = context;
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
        this.mOnItemLongClickListener = listener;
    }

    /**
     * 设置选择监听
     *
     * @param listener
     */
    public void OnBathSelectItemClickListener(OnBathSelectItemClickListener listener) {
        // Setter despite its name. The stored listener is called after every toggle with a newly
        // built list of checked beans.
        this.mOnBathSelectItemClickListener = listener;
    }


    /**
     * 按类型创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //业务主干布局
        if (viewType == Commom_Item_Layout) {
            // Data-bound card for one recycle-bin file, filled in by the ViewHolder branch of
            // onBindViewHolder.
            AdapterCloudFileRecycleBinItemLayoutBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.adapter_cloud_file_recycle_bin_item_layout,
                    parent, false);
            return new ViewHolder(binding);
        } else {
            //空布局
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_cloud_file_empty_layout, parent, false);
            // The placeholder is not bound in onBindViewHolder, so it shows exactly as inflated.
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
            final CloudFileRecycleBinBean cloudFileRecycleBinBean = CloudFileRecycleBinBeans.get(position);
            CommomViewHolder.getBinding().setCloudFileRecycleBinBean(cloudFileRecycleBinBean);
            // Applies the bean to the bound views immediately, before the icon and shadow are set
            // by hand below.
            CommomViewHolder.getBinding().executePendingBindings();

            //图标
            CommomViewHolder.getBinding().ivFileIcon.setImageResource(DataBindHelper.getCloudFileAdapterIcon(cloudFileRecycleBinBean.getName()));

            //批量操作
            CommomViewHolder.getBinding().ivItemSelection.setTag("选择");
            // The icon comes from the bean's own check flag. Selection therefore survives
            // rebinding and scrolling as long as the same bean objects stay in the list.
            CommomViewHolder.getBinding().ivItemSelection.setImageResource(
                    cloudFileRecycleBinBean.isCheck()
                            ?
                            R.drawable.folder_check
                            :
                            R.drawable.folder_normal
            );

            // White card with a 5dp radius and a 5dp black shadow at alpha 0x1A (about 10%), with
            // no offset.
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
                    // Flips the flag on the bean itself, so the caller's list sees the change at
                    // once. The row is then rebound using the position captured at bind time.
                    cloudFileRecycleBinBean.setCheck(!cloudFileRecycleBinBean.isCheck());
                    notifyItemChanged(position);
                    if (mOnBathSelectItemClickListener != null) {
                        // The whole list is rescanned on every tap. For example, tapping the 2nd
                        // of 5 files while the 4th is already checked sends [2nd, 4th] in list
                        // order.
                        mOnBathSelectItemClickListener.onBathSelectItemClick(getSelectBeans());
                    }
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
        // A null or empty list still reports one item, the placeholder; otherwise the count is the
        // list size.
        return CloudFileRecycleBinBeans == null || CloudFileRecycleBinBeans.size() == 0 ? 1 : CloudFileRecycleBinBeans.size();
    }

    /**
     * 为每一个Item设置Type
     *
     * @param position
     * @return 空布局或普通布局的类型
     */
    @Override
    public int getItemViewType(int position) {
        // Only position 0 of an empty list is the placeholder. Every other position is a card,
        // since this adapter has no download state.
        if (position == 0 && CloudFileRecycleBinBeans.size() == 0) {
            return Empty_Item_layout;
        }
        return Commom_Item_Layout;
    }

    /**
     * 返回选择的数据
     *
     * @return
     */
    public List<CloudFileRecycleBinBean> getSelectBeans() {
        // Builds a new list on each call by scanning isCheck, so the result follows list order,
        // not tap order. Changing the returned list does not change the selection, and if nothing
        // is checked it comes back empty.
        List<CloudFileRecycleBinBean> Beans = new ArrayList<>();
        for (int i = 0; i < CloudFileRecycleBinBeans.size(); i++) {
            if (CloudFileRecycleBinBeans.get(i).isCheck()) {
                Beans.add(CloudFileRecycleBinBeans.get(i));
            }
        }
        return Beans;
    }

    /**
     * 点击事件监听器
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, CloudFileRecycleBinBean cloudFileRecycleBinBean);
    }

    /**
     * 设置批量选择事件监听
     */
    public interface OnBathSelectItemClickListener {
        /**
         * Gets a freshly built list of the checked beans after each tap.
         */
        void onBathSelectItemClick(List<CloudFileRecycleBinBean> cloudFileRecycleBinBeans);
    }

    /**
     * 长按监听
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(boolean isLongClick);
    }

    /**
     * 正常的布局
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Keeps the data binding so onBindViewHolder can reach the card's views and bean setter
         * directly.
         */
        private final AdapterCloudFileRecycleBinItemLayoutBinding binding;

        public ViewHolder(AdapterCloudFileRecycleBinItemLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public AdapterCloudFileRecycleBinItemLayoutBinding getBinding() {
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
