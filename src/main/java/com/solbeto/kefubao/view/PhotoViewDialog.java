/*
 * Shows one image in a black full-screen dialog. The constructor builds a click-to-dismiss
 * ImageView and picks the window type from the overlay permission. show(url) starts a Glide load
 * into it, shows the dialog and stretches its window.
 */
package com.solbeto.kefubao.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 全屏查看图片（网址或本地路径），点击任意处关闭。
 * With the overlay permission the window is an overlay, so it also shows above the floating
 * panel.
 */
public class PhotoViewDialog extends Dialog {

    private ImageView imageView;

    public PhotoViewDialog(Activity activity) {
        super(activity);
        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(imageView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            // Without the overlay permission it stays an ordinary dialog of the activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (Settings.canDrawOverlays(activity)) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)) {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
    }

    /**
     * 显示图片
     *
     * @param url 图片网址或本地路径
     */
    public void show(String url) {
        // Glide loads asynchronously, so the dialog appears at once on its black background; the
        // application context ties the request to the app rather than to an activity.
        Glide.with(getContext().getApplicationContext()).load(url).into(imageView);
        show();
        Window window = getWindow();
        if (window != null) {
            // Set after show() so the window fills the screen instead of keeping the dialog's
            // default size.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
