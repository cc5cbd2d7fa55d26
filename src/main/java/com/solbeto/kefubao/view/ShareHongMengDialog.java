/*
 * Shows a centered overlay notice about QQ storage permission on HarmonyOS, and runs the QQ share
 * when the user confirms. A lazy singleton keeps the last activity, its content or image list, and
 * a Type that records which entry point was used. show is the entry point for images (Type 2) and
 * showWord for JSON content (Type 1). Both build a new static AlertDialog as an overlay window and
 * bind its views in initView. onClick's exit button sets the isHongMeng preference and calls share
 * or shareWord according to Type. The setters work only after a show call has bound the views.
 */
package com.solbeto.kefubao.view;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.EmojiImagesInfo;
import com.solbeto.kefubao.bean.WordContent;
import com.solbeto.kefubao.utils.JsonUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ShareUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareHongMengDialog implements View.OnClickListener {
    /**
     * Static and replaced by each show or showWord; onClick dismisses whichever dialog was created
     * last, and the earlier one is not dismissed here.
     */
    private static AlertDialog dialog;
    private static ShareHongMengDialog instance;
    private int Type;//1分享文字 2分享图片
    private String content;
    private String chat_id;
    private Activity activity;
    private Button button_cancel;
    private Button button_exit;
    private TextView tv;
    private List<EmojiImagesInfo> imagelist;
    private TextView title;

    /**
     * A lazy, unsynchronized singleton whose fields persist between calls, so every show method
     * must set the activity and the data that its Type needs.
     */
    public static ShareHongMengDialog getInstance() {
        if (instance == null) {
            instance = new ShareHongMengDialog();
        }
        return instance;
    }

    /**
     * Stores the image list that share reads and marks Type 2; content from an earlier showWord is
     * left in place but is not used on this path.
     */
    public void show(Activity activity, int themeResId, List<EmojiImagesInfo> imagelist) {
        this.activity = activity;
        this.imagelist = imagelist;
        this.Type = 2;
        dialog = new AlertDialog.Builder(activity, R.style.my_dialog).create();
        // The window type is set before show: TYPE_APPLICATION_OVERLAY from API 26,
        // TYPE_SYSTEM_ALERT below that. Both need overlay permission, which ShareDialog checks
        // with canDrawOverlays before it calls showWord.
        if (Build.VERSION.SDK_INT >= 26) {//8.0新特性
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // Size, gravity and content view are applied after show() so they act on the window that
        // is now shown; initView can then find the buttons in dialog_layout.
        window.setContentView(R.layout.dialog_layout);
        initView(window);
    }

    /**
     * Stores the JSON content that shareWord parses and marks Type 1.
     */
    public void showWord(Activity activity, String content, String chat_id) {
        this.activity = activity;
        this.content = content;
        this.chat_id = chat_id;
        this.Type = 1;
        dialog = new AlertDialog.Builder(activity, R.style.my_dialog).create();
        if (Build.VERSION.SDK_INT >= 26) {//8.0新特性
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_layout);
        initView(window);
    }

    /**
     * Binds the views again on each show and hides cancel. The setters below use these fields, so
     * calling them before the first show throws NullPointerException.
     */
    private void initView(Window window) {
        tv = window.findViewById(R.id.title);
        title = window.findViewById(R.id.Tv_title);
        button_cancel = window.findViewById(R.id.btn_cancel);
        button_exit = window.findViewById(R.id.btn_exit);
        button_cancel.setVisibility(View.GONE);
        title.setText("提示：鸿蒙系统请注意");
        button_exit.setOnClickListener(this);
        tv.setText("若是鸿蒙系统，分享图片到QQ需在手机的设置-应用管理中把QQ的存储权限设为允许");
    }

    //自定义取消对话框 设置按钮文字
    public void setbutton_cancel(String text) {
        button_cancel.setText(text);
    }

    //自定义退出对话框 设置按钮文字
    public void setbutton_exit(String text) {
        button_exit.setText(text);
    }

    //设置消息内容
    public void setTv(String text) {
        tv.setText(text);
    }

    /**
     * Toggles between VISIBLE and GONE, so a hidden cancel button takes no layout space.
     */
    public void setCancelVis(boolean vis) {
        if (vis == true) {
            button_cancel.setVisibility(View.VISIBLE);
        } else {
            button_cancel.setVisibility(View.GONE);
        }
    }

    //设置标题文字
    public void setTitleTv(String text) {
        title.setText(text);
    }

    //设置Cancel点击监听器
    public void setOnCancelListener(View.OnClickListener onCancelListener) {
        button_cancel.setOnClickListener(onCancelListener);
    }

    //设置Exit点击监听器
    public void setOnExitListener(View.OnClickListener onExitListener) {
        // Replaces this object as the exit listener, so the flag and the share in onClick no
        // longer run for the current dialog.
        button_exit.setOnClickListener(onExitListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_exit:
                // Setting the flag first means later QQ taps in ShareDialog skip this notice.
                SPUtil.putBoolean(KeyUtil.isHongMeng, true);
                if (Type == 2) {
                    share(activity, "QQ");
                } else {
                    shareWord(activity, "QQ");
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case R.id.btn_cancel:
                // Cancel is hidden by initView and does nothing here; it acts only if setCancelVis
                // shows it and setOnCancelListener gives it a listener.
                break;
        }
    }

    /**
     * Each EmojiImagesInfo content string is used directly as an image path.
     */
    private void share(Activity activity, String shareMedia) {
        List<String> imagePath = new ArrayList<>();
        boolean isGif = false;
        for (int i = 0; i < imagelist.size(); i++) {
            String content = imagelist.get(i).getContent();
            imagePath.add(content);

            String typename = imagelist.get(i).getContent();
            int length = typename.length();
            // Uses the same last-four-characters check as ShareDialog, so "x.gif" matches, while
            // paths shorter than four characters throw.
            String picType = typename.substring(length - 4, length);
            if (picType.equals(".gif")) { //此图片为gif格式图片
                isGif = true;
                // A gif is saved to the gallery inside the loop and only for "WEIXIN", so other
                // targets get no gallery copy.
                if (shareMedia.equals("WEIXIN")) {
                    File appDir = new File(KeyUtil.appFile, content);
                    //将图片保存到相册中
                    if (appDir.exists()) {
                        Util.insertMediaPic(activity, appDir.getPath(), true);
                    }
                }
            }
        }

        if (isGif && shareMedia.equals("WEIXIN")) {
            ToastUtil.showLooper("微信不支持分享gif动图，\n图片已保存在相册");
        } else {
            ShareUtil.getInstance().shareImg(activity, shareMedia, imagePath);
        }

    }

    /**
     * Mirrors ShareDialog.share, but a gif is saved to the gallery only for "WEIXIN", and images
     * are sent through shareFloatImg rather than shareImg.
     */
    private void shareWord(Activity activity, String shareMedia) {
        LogUtil.i("=====" + this.content);
        WordContent wordContent = (WordContent) JsonUtil.getBean(content, WordContent.class);
        List<WordContent.ContentBean> contentBeanList = wordContent.getContent();
        List<String> imageFilepath = new ArrayList<>();
        StringBuffer text = new StringBuffer("");
        //判断是否是gif图片
        boolean isGif = false;
        for (int i = 0; i < contentBeanList.size(); i++) {
            WordContent.ContentBean contentBean = contentBeanList.get(i);
            LogUtil.i("话术内容：" + contentBean.toString());
            if (contentBean.getType() == 0) {
                text.append(contentBean.getText());
            } else {
                SPUtil.getString("user_id");
                String filepath = contentBean.getFilepath();

                String typename = contentBean.getFilepath();
                int length = typename.length();
                String picType = typename.substring(length - 4, length);
                if (picType.equals(".gif")) {
                    isGif = true;
                    if (shareMedia.equals("WEIXIN")) {
                        File appDir = new File(KeyUtil.appFile, filepath);
                        //将图片保存到相册中
                        if (appDir.exists()) {
                            Util.insertMediaPic(activity, appDir.getPath(), true);
                        }
                    }

                }
                imageFilepath.add(filepath);
            }
        }

        // Any image means the text is not sent; a gif with "WEIXIN" results in just the toast.
        if (imageFilepath.size() > 0) {
            JSONObject.toJSONString(shareMedia);
            JSONObject.toJSONString(imageFilepath);
            if (isGif && shareMedia.equals("WEIXIN")) {
                ToastUtil.showLooper("微信不支持分享gif动图，\n图片已保存在相册");
            } else {
                ShareUtil.getInstance().shareFloatImg(activity, shareMedia, imageFilepath);
            }
        } else {
            String shareContent = text.toString();
            ShareUtil.getInstance().shareText(activity, shareMedia, shareContent);
        }
        // Copies the collected text in every branch, an empty string when there were only images.
        Util.copyText(text.toString());
    }
}
