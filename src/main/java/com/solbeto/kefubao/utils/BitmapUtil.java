package com.solbeto.kefubao.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

/**
 * Drawables built in code: icons sized for setCompoundDrawables, and rounded title backgrounds.
 */
public class BitmapUtil {

    /**
     * 取资源图片并设好边界（setCompoundDrawables需要）
     */
    public static Drawable getRecoverDrawable(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // A resource that can't be loaded gives null, which is passed back unchanged.
        if (drawable != null) {
            // setCompoundDrawables draws nothing for a drawable with empty bounds, so the bounds
            // are set to its intrinsic size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    /**
     * 纯色圆角背景
     *
     * @param color  背景色
     * @param radius 圆角（px）
     */
    public static Drawable getTitleDrawable(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        // The radius applies to all four corners.
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
