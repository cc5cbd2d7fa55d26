/*
 * Drives drag-to-reorder for a RecyclerView through ItemTouchHelper. A long press starts a
 * vertical drag, and rows whose data type is 1 cannot be picked up. Each move reorders the list
 * returned by the adapter's getDataList and then notifies the RecyclerView. The held row is tinted
 * and cleared on release. isItemViewSwipeEnabled returns false, so touch gestures never start a
 * swipe.
 */
package com.solbeto.kefubao.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.BathBean;
import com.solbeto.kefubao.utils.LogUtil;

import java.util.Collections;

public class RowSpanChatDragItem extends ItemTouchHelper.Callback {
    /**
     * Every callback reads and mutates the list this adapter returns, so it must be the list the
     * displayed adapter binds from.
     */
    private RowSpanSortAdpter adapter;

    public RowSpanChatDragItem(RowSpanSortAdpter adapter) {
        this.adapter = adapter;
    }

    /**
     * 是否可以拖拽
     *
     * @param recyclerView
     * @param holder
     * @return
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        LogUtil.i("拖动位置====="+adapter.getDataList().get(position).toString());
        int dragFlags, swipeFlags;
        // Grid layouts get no swipe direction, while other layouts allow a leftward swipe. In both
        // branches a type 1 row gets zero drag flags, which keeps it fixed in place.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            swipeFlags = 0;
            //上下
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            if(adapter.getDataList().get(position).getType()==1){//type为1的项不可移动
                dragFlags =0;
            }

        } else {
            //上下
            dragFlags =ItemTouchHelper.DOWN | ItemTouchHelper.UP;
            if(adapter.getDataList().get(position).getType()==1){//type为1的项不可移动
                dragFlags =0;
            }
            swipeFlags = ItemTouchHelper.LEFT;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * 当拖动的时候回调
     *
     * @param recyclerView
     * @param viewHolder
     * @param target
     * @return
     */

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();

        // A drop onto position 0 is refused when that row is type 1, so nothing moves above a
        // pinned first row; the data and adapter stay untouched.
        if(toPosition ==0 && adapter.getDataList().get(toPosition).getType()==1){
            return true;
        }

        // Adjacent swaps carry the item step by step: moving from 2 to 5 swaps (2,3), (3,4) and
        // (4,5). The item ends at 5 and the rows between shift up by one, matching what
        // notifyItemMoved animates.
        if (fromPosition < toPosition) {
            //分别把中间所有的item的位置重新交换
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(adapter.getDataList(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(adapter.getDataList(), i, i - 1);
            }
        }
        recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * 当用户左右滑动Item达到删除条件时执行回调
     *
     * @param viewHolder
     * @param direction
     */

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        if (direction ==32){

            adapter.getDataList().remove(position);
            adapter.notifyItemRemoved(position);
        }
        // Removal above happens for only one direction value, but onItemDissmiss runs for every
        // direction.
        adapter.onItemDissmiss(position);
    }


    // 长按选中Item的时候调用
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Only a drag tints the row; clearView undoes it.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder.itemView.setBackgroundColor
                    (BaseApplication.getInstance().getResources().getColor(R.color.sort_bg));
        }
    }

    /**
     * 手指松开的时候还原颜色
     *
     * @param recyclerView
     * @param viewHolder
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Color 0 is fully transparent, which removes the drag tint.
        viewHolder.itemView.setBackgroundColor(0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
