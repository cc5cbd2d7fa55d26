// Stand-in for EasyFloat's com.lzf.easyfloat.interfaces.OnFloatCallbacks (library not served here).
package com.lzf.easyfloat.interfaces;

import android.view.MotionEvent;
import android.view.View;

/** Life and touch events of one float. */
public interface OnFloatCallbacks {
    /** After show(): whether the window was added, why not, and its view (null on failure). */
    void createdResult(boolean isCreated, String msg, View view);

    /** The float became visible again (after being hidden by a filtered activity). */
    void show(View view);

    /** The float was hidden because a filtered activity came to the front. */
    void hide(View view);

    /** The float's window was removed. */
    void dismiss();

    /** Every touch event on the float, before children and dragging see it. */
    void touchEvent(View view, MotionEvent event);

    /** The float moved with a drag. */
    void drag(View view, MotionEvent event);

    /** A drag ended, after any edge docking. */
    void dragEnd(View view);
}
