package com.solbeto.kefubao.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 图片与文字垂直居中的ImageSpan
 */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        // fm is null when only the width is asked for, and then the line metrics are left alone.
        if (fm != null) {
            // Centre the image on the text's own height, and let the line grow if the image is
            // taller than the text.
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            // Example: ascent -20 and descent 5 give fontHeight 25 and centerY -8. A 40px image
            // then sets ascent and top to -28 and descent and bottom to 12.
            int fontHeight = fontMetrics.descent - fontMetrics.ascent;
            int drawableHeight = rect.bottom - rect.top;
            int centerY = fontMetrics.ascent + fontHeight / 2;
            fm.ascent = centerY - drawableHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + drawableHeight / 2;
            fm.descent = fm.bottom;
        }
        // Width is rect.right, which is the image width only while the bounds start at x 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // save and restore keep the translate from shifting whatever the canvas draws next.
        canvas.save();
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // y is the baseline; the text's vertical centre is halfway between ascent and descent.
        int transY = y + (fontMetrics.descent + fontMetrics.ascent) / 2 - (drawable.getBounds().bottom - drawable.getBounds().top) / 2;
        // Example: baseline y 100, ascent -20 and descent 5 give a text centre of 93 (integer
        // division of -15 by 2 is -7), so a 40px image is drawn from 73.
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
