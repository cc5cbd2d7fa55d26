// Stand-in for AndroidPicker's com.github.gzuliyujiang.dialog.BottomDialog (library not served
// here): a dialog docked to the bottom of the screen at full width, whose content a subclass makes.
package com.github.gzuliyujiang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class BottomDialog extends Dialog {

    protected Activity activity;
    protected View contentView;

    /** Builds the content at once: createContentView, then initView. */
    public BottomDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = createContentView();
        setContentView(contentView);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }

    /** The dialog's content view. */
    protected abstract View createContentView();

    /** Finds and sets up the views of contentView; runs once, after createContentView. */
    protected void initView() {
    }
}
