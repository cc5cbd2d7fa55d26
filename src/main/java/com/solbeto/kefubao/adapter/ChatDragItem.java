/*
 * Drives drag reordering for ChatSortAdpter. A long press starts a vertical drag, and onMove
 * reorders the adapter's list in place by adjacent swaps and then reports the move.
 * isItemViewSwipeEnabled returns false, so swipe gestures do not start. While an item is dragged
 * its background takes the sort_bg colour. clearView resets that background and logs the resulting
 * order.
 */
package com.solbeto.kefubao.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.ContentWords;
import com.solbeto.kefubao.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatDragItem extends ItemTouchHelper.Callback {
    private ChatSortAdpter adapter;

    public ChatDragItem(ChatSortAdpter adapter) {
        this.adapter = adapter;
    }

    /**
     * 设置滑动类型标记
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag is always up and down. Grid layouts get no swipe direction and other layouts get
        // LEFT.
        int swipeFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            swipeFlags = 0;
        } else {
            swipeFlags = ItemTouchHelper.LEFT;
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, swipeFlags);
    }

    /**
     * 拖拽交换数据位置
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder tarViewHolder) {
        int srcPosition = srcViewHolder.getAdapterPosition();
        int tarPosition = tarViewHolder.getAdapterPosition();

        // 逐个相邻交换，把拖动项移到目标位置
        if (srcPosition < tarPosition) {
            // For example, moving 1 to 4 swaps (1,2), (2,3) and (3,4). The item ends at index 4
            // and former items 2..4 each shift up one, which matches what notifyItemMoved(1, 4)
            // tells the view.
            for (int i = srcPosition; i < tarPosition; i++) {
                Collections.swap(adapter.getDataList(), i, i + 1);
            }
        } else {
            for (int i = srcPosition; i > tarPosition; i--) {
                Collections.swap(adapter.getDataList(), i, i - 1);
            }
        }

        // 更新数据
        recyclerView.getAdapter().notifyItemMoved(srcPosition, tarPosition);

        // Returning true tells ItemTouchHelper the move was applied, so the drag continues from
        // the new position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        if (direction == ItemTouchHelper.END) {
            //删除项目
            adapter.getDataList().remove(position);
            adapter.notifyItemRemoved(position);
        }
        adapter.onItemDissmiss(position);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // return true后，可以长按拖动
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // return true后，可以左右滑动
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Only the start of a drag changes the colour. clearView puts it back when the gesture
        // ends.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // 设置滑动的时候背景色
            viewHolder.itemView.setBackgroundColor(BaseApplication.getInstance().getResources().getColor(R.color.sort_bg));
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        List<ContentWords>mData=new ArrayList<>();
        mData=adapter.getDataList();
        for (ContentWords contentWords:mData
        ) {
            LogUtil.i("数据============"+contentWords.toString());
        }
        // 设置成原色
        viewHolder.itemView.setBackgroundColor(0);
    }
}
