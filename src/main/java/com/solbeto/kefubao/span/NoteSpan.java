/*
 * Shows a 100 by 100 inline image and remembers where it was last drawn, so taps can be tested
 * against it. draw stores the position and getDrawable caches the drawable, so clicked can return
 * true only after both have run.
 */
package com.solbeto.kefubao.span;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

public class NoteSpan extends CenteredImageSpan {
	private static final String TAG = "BlockImageSpan";
	private static final int TOUCH_OFFSET_X = 45;
	private String path;
	private float x,y;
	private Drawable mDrawable;
	private Activity context;

	public NoteSpan(Activity context, Bitmap drawable, String path) {
		super(context, drawable);
		initData(path);
		this.context=context;
	}

	private void initData(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	/**
	 * 在span中 重写draw函数进行绘制
	 */
	@Override
	public void draw(
			Canvas canvas,
			CharSequence text,
			int start,
			int end,
			float x,
			int top,
			int y,
			int bottom,
			Paint paint) {
		super.draw(canvas, text, start, end, x, top, y, bottom, paint);
		this.x = x;
		this.y = top;
	}

	public boolean clicked(int xTouch, int yTouch) {
		boolean isClickedImage = false;
		if (mDrawable != null) {
			Rect rect = mDrawable.getBounds();
			// Example: drawn at x 10 and top 200 with bounds 0 to 100, the hit box is x 55 to 110
			// and y 200 to 300, so taps on the left 45 pixels never count.
			if (xTouch <= (rect.right + x) && xTouch >= (rect.left + x + TOUCH_OFFSET_X)
					&& yTouch <= (rect.bottom + y) && yTouch >= (rect.top + y)) {
				isClickedImage = true;
			}
		}
		return isClickedImage;
	}

	@Override
	public Drawable getDrawable() {
		Drawable drawable = super.getDrawable();
		Log.i("是否超过","width======"+drawable.getIntrinsicWidth()+"\n"+"height====="+drawable.getIntrinsicHeight());
		drawable.setBounds(0, 0, 100, 100);
		// Only the first drawable is kept and returned.
		if (mDrawable == null) {
			mDrawable = drawable;
		}
		return mDrawable;
	}
}
