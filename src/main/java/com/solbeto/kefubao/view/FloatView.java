/*
 * An image view that adds nothing to AppCompatImageView and only has a context constructor.
 */
package com.solbeto.kefubao.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 悬浮球视图（旧版，现由EasyFloat显示悬浮窗）
 */
public class FloatView extends AppCompatImageView {

    public FloatView(Context context) {
        super(context);
    }
}
