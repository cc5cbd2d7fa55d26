/*
 * Shows a bottom-anchored overlay share sheet for a list of emoji images and sends each button tap
 * to a share target. One shared instance keeps the activity and image list from the last show()
 * call, and the static dialog field holds the last AlertDialog built, so show() must run before
 * any click reaches onClick. show() builds the window, initView() binds the buttons and previews a
 * lone image, and onClick() routes to share(). share() collects the stored image paths and either
 * hands them to ShareUtil or, for "WEIXIN" with a .gif, passes the gifs to Util.insertMediaPic and
 * shows a toast instead.
 */
package com.solbeto.kefubao.view;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.EmojiImagesInfo;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ShareUtil;
import com.solbeto.kefubao.utils.SystemUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FloatViewShareImageDialogNew implements View.OnClickListener {

    private TextView tvWechatChat,tvQQChat,tvWorkChat,quxiao,tvQQZone;
    private TextView mShare;
    private TextView tvFold;
    private TextView tvShareCopy;
    private TextView tvWechatFriends;
    private String chat_id;
    private int wordType;
    private String content;
    private LinearLayout img_layout;
    private ImageView image;
    private Activity activity;

    private List<EmojiImagesInfo> imagelist;

    /**
     * Created on the first getInstance() call; the same object is reused afterwards, so its
     * activity and imagelist fields carry over until the next show() replaces them.
     */
    private static FloatViewShareImageDialogNew instance;
    /**
     * Replaced by every show(), so onClick always dismisses the most recently built dialog;
     * getDialog() exposes it to other classes.
     */
    private static AlertDialog dialog;


    public static FloatViewShareImageDialogNew getInstance() {
        if (instance == null) {
            instance = new FloatViewShareImageDialogNew();
        }
        return instance;
    }

    public static AlertDialog getDialog() {
        return dialog;
    }


    /**
     * A new AlertDialog is built on each call and assigned to the static field; any earlier dialog
     * is not dismissed here.
     */
    public void show(Activity activity, int themeResId, List<EmojiImagesInfo> imagelist) {
        this.activity = activity;
        this.imagelist = imagelist;
        dialog = new AlertDialog.Builder(activity, R.style.my_dialog).create();

        // The window type has to be set before show(), because show() adds the window to the
        // window manager. Android 8.0 (API 26) and later need TYPE_APPLICATION_OVERLAY for app
        // overlays, and older versions use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        // Layout, gravity and content view are applied after show(), since AlertDialog installs
        // its own layout the first time it is shown and would otherwise replace this content.
        dialog.show();//显示对话框
        android.view.Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(R.layout.emoji_dialog_share);
        initView(window);
    }

    private void initView(Window window) {


        tvWechatChat = window.findViewById(R.id.tvWechatChat);
        tvQQChat = window.findViewById(R.id.tvQQChat);
        tvWorkChat = window.findViewById(R.id.tvWorkChat);
        quxiao = window.findViewById(R.id.quxiao);
        tvQQZone = window.findViewById(R.id.tvQQZone);
        img_layout = window.findViewById(R.id.img_layout);
        image = window.findViewById(R.id.image);
        tvQQZone.setOnClickListener(this);
        quxiao.setOnClickListener(this);
        tvWechatChat.setOnClickListener(this);
        tvQQChat.setOnClickListener(this);
        tvWorkChat.setOnClickListener(this);
        TextView mCurrentNameTxt = window.findViewById(R.id.image_name);
        // The preview row only shows when the list holds exactly one image; with zero or several
        // images it is hidden. An empty keyword is shown with the unnamed label.
        if (imagelist.size() == 1) {
            img_layout.setVisibility(View.VISIBLE);
            String keyword = imagelist.get(0).getKeyword();
            if (keyword.equals("")) {
                mCurrentNameTxt.setText("当前表情：未命名");
            } else {
                mCurrentNameTxt.setText("当前表情：" + keyword);
            }
            // getContent() holds a path relative to KeyUtil.appFile; content "e/1.png" loads
            // appFile/e/1.png. Glide is given the application context, so the load is not tied to
            // the activity's lifecycle.
            File imgfile = new File(KeyUtil.appFile, imagelist.get(0).getContent());
            Glide.with(BaseApplication.getInstance()).load(imgfile.getPath()).into(image);
        } else {
            img_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quxiao:
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            // While KeyUtil.isHongMeng is unset, this dialog is dismissed first and, if
            // isHarmonyOs() is true, ShareHongMengDialog opens with the same list instead of
            // sharing. Once the flag is set, it shares to "QQ" directly. Both branches then close
            // the other two float dialogs.
            case R.id.tvQQChat:
                //判断是否鸿蒙
                if (!SPUtil.getBoolean(KeyUtil.isHongMeng)) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    if (SystemUtil.isHarmonyOs()) {
                        ShareHongMengDialog.getInstance().show(activity, R.style.my_dialog, imagelist);
                    } else {
                        share(activity, "QQ");
                    }
                } else {
                    share(activity, "QQ");
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                FloatViewDialogNew.getInstance().dis();
                FloatViewSearchDialogNew.getInstance().dis();
                break;
            case R.id.tvQQZone:
                share(activity, "MORE");
                FloatViewDialogNew.getInstance().dis();
                FloatViewSearchDialogNew.getInstance().dis();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case R.id.tvWechatChat:
                // Needs FloatViewDialogNew to have built its dialog already; if getDialog()
                // returned null, this log line would throw before any share.
                LogUtil.i("Float========" + FloatViewDialogNew.getDialog().isShowing());

                FloatViewDialogNew.getInstance().dis();
                FloatViewSearchDialogNew.getInstance().dis();
                // Here the two other float dialogs are closed before sharing, while the QQ-zone
                // and work-chat cases share first and close them after.
                share(activity, "WEIXIN");
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case R.id.tvWorkChat:
                share(activity, "WORKCHAT");
                FloatViewDialogNew.getInstance().dis();
                FloatViewSearchDialogNew.getInstance().dis();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
        }
    }

    private void hintWord() {
        ConstomDialog dialog = new ConstomDialog(BaseApplication.getInstance());
        dialog.setTitleTv("提示");
        dialog.setTv("这是一个弹窗");
        dialog.setOnExitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show();
    }


    private void share(Activity activity, String shareMedia) {
        List<String> imgUrl = new ArrayList<>();
        SPUtil.getString("user_id");
        boolean isCustomGif = false;
        // The stored relative paths go to ShareUtil unchanged; only the gif copy for "WEIXIN"
        // resolves them against KeyUtil.appFile.
        for (int i = 0; i < imagelist.size(); i++) {
            String path_1 = imagelist.get(i).getContent();
            imgUrl.add(path_1);

            String type = imagelist.get(i).getContent();
            // Takes the last four characters as the extension: "e/a.gif" gives ".gif". Content
            // must be at least four characters long or substring throws.
            String contype = type.substring(type.length() - 4, type.length());
            if (contype.equals(".gif")) {
                isCustomGif = true;
                if (shareMedia.equals("WEIXIN")) {
                    // Only for "WEIXIN", and only gif items, are passed to insertMediaPic; non-gif
                    // images in the same list are not.
                    Util.insertMediaPic(activity, new File(KeyUtil.appFile, path_1).getPath(), true);

                }
            }

        }

        // A single gif makes a "WEIXIN" share send nothing, not even the non-gif items. Example:
        // [a.png, b.gif] to "WEIXIN" inserts b.gif and shows the toast. The same list to "QQ"
        // shares both paths.
        if (isCustomGif && shareMedia.equals("WEIXIN")) {
            ToastUtil.showLooper("微信不支持分享gif动图，\n图片已保存在相册");
        } else {
            ShareUtil.getInstance().shareImg(activity, shareMedia, imgUrl);
        }

    }
}
