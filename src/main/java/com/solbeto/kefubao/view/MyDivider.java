/*
 * Reads the theme's listDivider drawable once and uses it both to reserve space after each item
 * and to draw in that space. size() gives the divider's thickness to getItemOffsets and onDraw
 * alike, so the drawing matches the space reserved.
 */
package com.solbeto.kefubao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线（系统listDivider），VERTICAL画在每项下方，HORIZONTAL画在每项右侧
 */
public class MyDivider extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private int mOrientation;

    public MyDivider(Context context, int orientation) {
        // If the theme defines no listDivider the drawable is null; offsets become 0 and nothing
        // is drawn.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        mOrientation = orientation;
    }

    private int size() {
        if (mDivider == null) {
            return 0;
        }
        int size = mOrientation == LinearLayoutManager.VERTICAL ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        // Drawables with no intrinsic size report -1, so they still get 1 px.
        return size > 0 ? size : 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Any orientation other than VERTICAL is handled as horizontal, here and in
            // getItemOffsets.
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Starting past the child's bottom margin puts the divider in the offset reserved
                // below the item.
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(child.getLeft(), top, child.getRight(), top + size());
            } else {
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, child.getTop(), left + size(), child.getBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size());
        } else {
            outRect.set(0, 0, size(), 0);
        }
    }
}
