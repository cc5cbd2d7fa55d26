// Stand-in for EasyFloat's window handling (library not served here): one float's WindowManager
// window, its drag and its edge docking.
package com.lzf.easyfloat;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;

/**
 * Holds one float's window: the constructor inflates the layout into a FloatLayout root and sets
 * the window parameters for an overlay or an activity window, add and remove attach and detach it,
 * and moveTo and setHidden change its position and visibility. When dragging is enabled, the root
 * passes touches to drag, which moves the window relative to where the finger went down, keeps it
 * on screen, and docks it to an edge by side pattern when the drag ends.
 */
class FloatWindow {

    final EasyFloat.Builder builder;
    final FloatLayout root;
    private final View content;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private final int touchSlop;

    private float downRawX, downRawY;
    private int downX, downY;
    private boolean dragging, childrenCancelled;

    FloatWindow(EasyFloat.Builder builder) {
        this.builder = builder;
        // An ALL_TIME float outlives its activity, so it lives on the application context; a
        // CURRENT_ACTIVITY float is a window of the activity itself.
        Context context = builder.showPattern == ShowPattern.ALL_TIME
                ? builder.activity.getApplicationContext() : builder.activity;
        windowManager = builder.showPattern == ShowPattern.ALL_TIME
                ? (WindowManager) context.getSystemService(Context.WINDOW_SERVICE) : builder.activity.getWindowManager();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        root = new FloatLayout(context);
        content = LayoutInflater.from(context).inflate(builder.layoutId, root, false);
        root.addView(content);
        if (builder.invokeView != null) {
            builder.invokeView.invoke(content);
        }

        if (builder.showPattern == ShowPattern.ALL_TIME) {
            params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        }
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.x = builder.x;
        params.y = builder.y;
    }

    void add(boolean hidden) {
        root.setVisibility(hidden ? View.GONE : View.VISIBLE);
        windowManager.addView(root, params);
    }

    void remove() {
        try {
            windowManager.removeViewImmediate(root);
        } catch (IllegalArgumentException ignored) {
            // already gone with its activity
        }
        if (builder.callbacks != null) {
            builder.callbacks.dismiss();
        }
    }

    void moveTo(int x, int y) {
        params.x = x;
        params.y = y;
        if (root.isAttachedToWindow()) {
            windowManager.updateViewLayout(root, params);
        }
    }

    void setHidden(boolean hidden) {
        int visibility = hidden ? View.GONE : View.VISIBLE;
        if (root.getVisibility() == visibility) {
            return;
        }
        root.setVisibility(visibility);
        if (builder.callbacks != null) {
            if (hidden) {
                builder.callbacks.hide(content);
            } else {
                builder.callbacks.show(content);
            }
        }
    }

    /**
     * The float's root. Every event goes to touchEvent first. Once a drag passes the touch slop
     * the window follows the finger and the children get a cancel, so a drag never ends in a
     * click.
     */
    class FloatLayout extends FrameLayout {
        FloatLayout(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            if (builder.callbacks != null) {
                builder.callbacks.touchEvent(content, event);
            }
            if (builder.dragEnable) {
                drag(event);
            }
            if (!dragging) {
                super.dispatchTouchEvent(event);
            } else if (!childrenCancelled) {
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                childrenCancelled = true;
            }
            return true;
        }
    }

    private void drag(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = params.x;
                downY = params.y;
                dragging = false;
                childrenCancelled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    int x = builder.sidePattern == SidePattern.RIGHT ? maxX() : builder.sidePattern == SidePattern.LEFT ? 0 : downX + (int) dx;
                    moveTo(clamp(x, maxX()), clamp(downY + (int) dy, maxY()));
                    if (builder.callbacks != null) {
                        builder.callbacks.drag(content, event);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    if (builder.sidePattern == SidePattern.RIGHT || builder.sidePattern == SidePattern.RESULT_RIGHT) {
                        moveTo(maxX(), params.y);
                    } else if (builder.sidePattern == SidePattern.RESULT_HORIZONTAL) {
                        moveTo(params.x + root.getWidth() / 2 < screen().widthPixels / 2 ? 0 : maxX(), params.y);
                    }
                    if (builder.callbacks != null) {
                        builder.callbacks.dragEnd(content);
                    }
                }
                break;
            default:
                break;
        }
    }

    private DisplayMetrics screen() {
        return root.getContext().getResources().getDisplayMetrics();
    }

    private int maxX() {
        return Math.max(0, screen().widthPixels - root.getWidth());
    }

    private int maxY() {
        return Math.max(0, screen().heightPixels - root.getHeight());
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }
}
