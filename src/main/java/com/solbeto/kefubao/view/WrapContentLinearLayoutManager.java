package com.solbeto.kefubao.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.kefubao.utils.LogUtil;

/**
 * LinearLayoutManager for lists whose data is replaced in place and then notified with
 * notifyDataSetChanged: a layout pass that runs into the stale item count ("Inconsistency
 * detected") is logged instead of crashing the app.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtil.e("RecyclerView布局数据不一致：" + e.getMessage());
        }
    }
}
