/*
 * Connects ItemTouchHelper to SeondSortAdpter: a long press starts a drag, each step swaps entries
 * in the adapter's live list and reports the move, the held row is tinted, and on release the tint
 * is cleared and the new order is logged. Swipe gestures are off, so this callback only reorders.
 */
package com.solbeto.kefubao.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.SecondaryClassification;
import com.solbeto.kefubao.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 拖动排序二级分类（SeondSortAdpter）
 */

public class SeondDragItem extends ItemTouchHelper.Callback {

    private SeondSortAdpter adapter;

    public SeondDragItem(SeondSortAdpter adapter) {
        this.adapter = adapter;
    }

    /**
     * 设置滑动标志
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Secondary classes move only vertically, in a grid as well.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;//上下
        int swipeFlags = 0;
        // These swipe flags start no gesture, because isItemViewSwipeEnabled returns false.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            //grid布局，同样也是只能执行拖动
            swipeFlags = 0;
        } else {
            //其他布局，横向滑动，只能执行侧滑删除
            swipeFlags = ItemTouchHelper.LEFT;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }
    /**
     * 拖拽时触发方法，把拖拽的view移动到目标位置
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
        int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
        // Adjacent swaps move one entry and shift those between by one place; from 1 to 3 on [A,
        // B, C, D], swapping 1-2 then 2-3 gives [A, C, D, B].
        if (fromPosition < toPosition) {//分别把中间所有的item的位置重新交换
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(adapter.getDataList(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(adapter.getDataList(), i, i - 1);
            }
        }
        // Reports the same move that was made on the list; returning true tells ItemTouchHelper
        // the move was accepted, so the drag continues from the target position.
        recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    //滑动时触发方法，方向是取消和删除view
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Reached only after a completed swipe, which no gesture here can start.
        int mposition = viewHolder.getAdapterPosition();
        //判断滑动方向，并进行相对应的操作
        if (direction == ItemTouchHelper.END) {
            adapter.getDataList().remove(mposition);
            adapter.notifyItemRemoved(mposition);
        }
        adapter.onItemDissmiss(mposition);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        //改变拖动view的状态
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // The tint appears as soon as a long press turns into a drag; clearView removes it.
            viewHolder.itemView.setBackgroundColor(BaseApplication.getInstance().getResources()
                    .getColor(R.color.sort_bg));
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        //恢复view，在松开手指时触发
        List<SecondaryClassification> Data = new ArrayList<>();
        for (SecondaryClassification i : adapter.getDataList()) {
            LogUtil.i("数据============" + i.toString());
        }
        // Colour 0 is fully transparent, clearing the drag tint.
        viewHolder.itemView.setBackgroundColor(0);
    }

    //是否支持侧滑删除功能，true打开，false关闭
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    //是否支持长按时拖动功能，true打开，false关闭
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }
}
