/*
 * Draws a pill-shaped outline with a translucent fill whose width follows progress, then lets the
 * TextView draw its centred text on top. setProgress stores the clamped value and invalidates, and
 * onDraw reads it.
 */
package com.solbeto.kefubao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.solbeto.kefubao.R;

/**
 * 下载进度按钮：圆角边框，按进度（0-100）从左向右填充，文字居中显示在上面
 */
public class ProgressButton extends AppCompatTextView {

    private int progress;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int color = ContextCompat.getColor(context, R.color.mainColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(color);
        progressPaint.setStyle(Paint.Style.FILL);
        // Half transparent, so the text stays readable on the filled part.
        progressPaint.setColor(Color.argb(96, Color.red(color), Color.green(color), Color.blue(color)));
        setGravity(Gravity.CENTER);
    }

    /**
     * 设置进度，超出0-100时取边界值
     */
    public void setProgress(int progress) {
        // 150 is kept as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        // Inset by 1 px so the 2 px stroke, centred on the edge, is not cut off at the view's
        // bounds; a radius of half the height makes the ends round.
        rect.set(1, 1, getWidth() - 1, getHeight() - 1);
        if (progress > 0) {
            canvas.save();
            // The full rounded shape is clipped rather than drawn narrower, so the fill keeps its
            // round left end and a straight right edge; width 300 at 40 gives 120 px.
            canvas.clipRect(0, 0, getWidth() * progress / 100f, getHeight());
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
            canvas.restore();
        }
        canvas.drawRoundRect(rect, radius, radius, borderPaint);
        // Drawn last so the text lies over the fill and border.
        super.onDraw(canvas);
    }
}
