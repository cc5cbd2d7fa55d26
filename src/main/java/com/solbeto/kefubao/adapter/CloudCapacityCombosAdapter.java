/*
 * Lists capacity combo options in a RecyclerView and marks one selected combo with a check icon.
 * The selection lives in selectCapacityComboBean. It starts from the constructor, can be replaced
 * through setSelectCapacityComboBean, and is overwritten when a row is tapped. Each change is
 * followed by a full refresh so every row recomputes its icon. Rows are filled through data
 * binding, and an empty list shows one placeholder row from the empty layout. Matching compares
 * combo ids rather than object identity, so a selected bean taken from another list still marks
 * the row with the equal id.
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.CapacityComboBean;
import com.solbeto.kefubao.databinding.AdapterCloudCapacityCombosItemLayoutBinding;

import java.util.List;

public class CloudCapacityCombosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean isBath;
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder: 0 for a combo
     * row, 1 for the empty placeholder.
     */
    private int Commom_Item_Layout = 0;
    private int Empty_Item_layout = 1;
    private List<CapacityComboBean> capacityComboBeans;
    private Activity mContext;
    /**
     * Currently chosen combo; null means every row hides its select icon.
     */
    private CapacityComboBean selectCapacityComboBean;

    public CloudCapacityCombosAdapter(Activity context, List<CapacityComboBean> capacityComboBeans, CapacityComboBean selectCapacityComboBean) {
        this.capacityComboBeans = capacityComboBeans;
        this.isBath = isBath;
        this.mContext = context;
        this.selectCapacityComboBean = selectCapacityComboBean;
    }

    /**
     * Replaces the selection from outside and rebinds all rows, since any row's icon may change;
     * passing null hides every icon.
     */
    public void setSelectCapacityComboBean(CapacityComboBean selectCapacityComboBean) {
        this.selectCapacityComboBean = selectCapacityComboBean;
        notifyDataSetChanged();
    }

    /**
     * Returns the same list object the adapter binds from, so edits to it show on screen only
     * after a notify call.
     */
    public List<CapacityComboBean> getCapacityComboBeans() {
        return capacityComboBeans;
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * Called after a tap has already stored the new selection, with the row view, the position
     * captured at bind time and the tapped bean.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, CapacityComboBean capacityComboBean );
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    private OnItemLongClickListener mOnItemLongClickListener;

    public interface OnItemLongClickListener {
        void onItemLongClick(boolean isLongClick);
    }

    public void OnItemLongClickListener(OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    private OnBathSelectItemClickListener mOnBathSelectItemClickListener;

    public interface OnBathSelectItemClickListener {
        void onBathSelectItemClick(List<CapacityComboBean> capacityComboBeans);
    }

    public void OnBathSelectItemClickListener(OnBathSelectItemClickListener listener) {
        this.mOnBathSelectItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 inflates a data-bound combo row; any other value inflates the plain empty
        // layout, which onBindViewHolder never fills.
        if (viewType == Commom_Item_Layout) {
            AdapterCloudCapacityCombosItemLayoutBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.adapter_cloud_capacity_combos_item_layout,
                    parent,
                    false);
            return new ViewHolder(binding);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_cloud_file_empty_layout, parent, false);
            return new EmptyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only combo rows are bound; the empty placeholder holder fails this check and keeps its
        // static layout.
        if (holder instanceof CloudCapacityCombosAdapter.ViewHolder) {
            CloudCapacityCombosAdapter.ViewHolder CommomViewHolder = (CloudCapacityCombosAdapter.ViewHolder) holder;
            final CapacityComboBean capacityComboBean = capacityComboBeans.get(position);

            CommomViewHolder.getBinding().setCapacityComboBean(capacityComboBean);
            // Applies the new bean immediately rather than on the next frame, so a recycled row
            // never briefly shows the previous combo's values.
            CommomViewHolder.getBinding().executePendingBindings();
            // Visibility is set in every branch because holders are recycled, and a row that
            // showed the icon for an old combo must hide it again. getCombo_id of the selected
            // bean is dereferenced, so it must be non-null. Example: selected id "A" with rows "A"
            // and "B" gives VISIBLE on row A and GONE on row B.
            if (selectCapacityComboBean != null) {
                if (selectCapacityComboBean.getCombo_id().equals(capacityComboBean.getCombo_id())) {
                    CommomViewHolder.getBinding().ivSelectIcon.setVisibility(View.VISIBLE);
                } else {
                    CommomViewHolder.getBinding().ivSelectIcon.setVisibility(View.GONE);
                }
            } else {
                CommomViewHolder.getBinding().ivSelectIcon.setVisibility(View.GONE);
            }


            // The selection is stored before the listener runs. notifyDataSetChanged then rebinds
            // every row, which hides the old icon and shows the new one, and it also re-registers
            // this handler with fresh positions.
            CommomViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCapacityComboBean = capacityComboBean;
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(CommomViewHolder.itemView, position, capacityComboBean);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list still reports 1 so the placeholder row appears; otherwise there is
        // one row per combo.
        if (capacityComboBeans != null && capacityComboBeans.size() != 0) {
            return capacityComboBeans.size();
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the placeholder, and only when the list is empty; with 3 combos,
        // positions 0 to 2 all return 0.
        if (position == 0) {
            if (capacityComboBeans.size() == 0) {
                return Empty_Item_layout;
            } else {
                return Commom_Item_Layout;
            }
        } else {
            return Commom_Item_Layout;
        }
    }
    /**
     * Holder for the empty-state row; it has no binding and nothing to update.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Keeps the generated binding so onBindViewHolder can set the bean and reach ivSelectIcon; its
     * own onClick is empty, because taps are handled by the listener attached to itemView during
     * binding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final AdapterCloudCapacityCombosItemLayoutBinding binding;

        public ViewHolder(AdapterCloudCapacityCombosItemLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public AdapterCloudCapacityCombosItemLayoutBinding getBinding() {
            return binding;
        }

        @Override
        public void onClick(View v) {
        }
    }

}
