/*
 * Shows a bottom overlay sheet that sends one saved phrase entry to a chosen share target. show()
 * stores the entry's JSON content and chat_id, builds the dialog, and registers this object as the
 * click listener for the buttons. onClick maps each button to a share_media name, calls share(),
 * and closes both floating dialogs. share() parses the content into parts, joins the text parts,
 * collects the media paths, sends either the media or the text through ShareUtil, and then copies
 * the joined text to the clipboard.
 */
package com.solbeto.kefubao.view;

import android.app.Activity;
import android.os.Build;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.WordContent;
import com.solbeto.kefubao.utils.JsonUtil;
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

public class FloatViewShareDialogNew implements View.OnClickListener {


    /**
     * Lazily created single instance; its content and chat_id fields hold whatever the last show()
     * call stored.
     */
    private static FloatViewShareDialogNew instance = null;
    private static AlertDialog dialog;
    private String content, chat_id;
    private int wordType;
    private Activity activity;
    /**
     * initView binds five of these: tvWechatChat, tvQQChat, tvWorkChat, quxiao and tvQQZone.
     */
    private TextView mShare,tvQQZone,quxiao,tvWechatChat,tvQQChat,tvWorkChat,tvFold,tvShareCopy,tvWechatFriends;

    public static FloatViewShareDialogNew getInstance() {
        if (instance == null) {
            instance = new FloatViewShareDialogNew();
        }
        return instance;
    }

    public static AlertDialog getDialog() {
        return dialog;
    }

    /**
     * content must be JSON that parses to WordContent, because share() reads it when a button is
     * tapped; chat_id is used only on the HarmonyOS QQ path.
     */
    public void show(final Activity context, String content, String chat_id) {
        activity = context;
        this.content = content;
        this.chat_id = chat_id;

        dialog = new AlertDialog.Builder(context, R.style.my_dialog).create();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.show();
        Window window = dialog.getWindow();
        //设置弹出宽度的撑满屏幕
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        // Bottom gravity together with full width and wrap-content height makes the dialog sit as
        // a sheet at the screen bottom.
        window.setGravity(Gravity.BOTTOM);
        //指定布局
        window.setContentView(R.layout.dialog_share);

        initView(window);
    }

    private void initView(final Window window) {
        tvWechatChat = window.findViewById(R.id.tvWechatChat);
        tvQQChat = window.findViewById(R.id.tvQQChat);
        tvWorkChat = window.findViewById(R.id.tvWorkChat);
        quxiao = window.findViewById(R.id.quxiao);
        tvQQZone = window.findViewById(R.id.tvQQZone);

        tvQQZone.setOnClickListener(this);
        quxiao.setOnClickListener(this);
        tvWechatChat.setOnClickListener(this);
        tvQQChat.setOnClickListener(this);
        tvWorkChat.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.quxiao:
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                break;
            // The tvQQZone button shares with the "MORE" target before closing the floating
            // dialogs.
            case R.id.tvQQZone:
                share(activity, "MORE");
                FloatViewDialogNew.getInstance().dis();
                FloatViewSearchDialogNew.getInstance().dis();
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                break;

            // Here the floating dialogs are closed before sharing starts, unlike the "MORE" and
            // "WORKCHAT" buttons, which share first.
            case R.id.tvWechatChat:
                    FloatViewDialogNew.getInstance().dis();
                    FloatViewSearchDialogNew.getInstance().dis();
                share(activity, "WEIXIN");
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                break;

            // On HarmonyOS with the KeyUtil.isHongMeng preference false, ShareHongMengDialog is
            // shown instead of sharing; otherwise the entry is shared to "QQ". The floating
            // dialogs are closed in both cases.
            case R.id.tvQQChat:
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                if(SystemUtil.isHarmonyOs()){
                    if(!SPUtil.getBoolean(KeyUtil.isHongMeng)){
                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }
                        ShareHongMengDialog.getInstance().showWord(activity, content, chat_id);
                    }else{
                        share(activity, "QQ");
                    }
                }else{
                    share(activity, "QQ");
                }
                FloatViewDialogNew.getInstance().dis();
                FloatViewSearchDialogNew.getInstance().dis();

                break;

            case R.id.tvWorkChat:
                   share(activity, "WORKCHAT");
                    FloatViewDialogNew.getInstance().dis();
                    FloatViewSearchDialogNew.getInstance().dis();
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Given parts [text "Hi", file "a.gif"], stringBuffer becomes "Hi", mediaList becomes [a.gif]
     * and Isgin becomes true. Type 0 marks a text part, and any other type is treated as a file
     * path.
     */
    private void share(Activity activity, String share_media) {
        StringBuffer stringBuffer = new StringBuffer("");

        List<WordContent.ContentBean> list = ((WordContent) JsonUtil.getBean(content, WordContent.class)).getContent();
        List<String> mediaList = new ArrayList<>();
        boolean Isgin = false;
        for (int i = 0; i < list.size(); i++) {
            WordContent.ContentBean bean = list.get(i);
            LogUtil.i("话术内容：" + bean.toString());
            if (bean.getType() == 0) {
                stringBuffer.append(bean.getText());
            } else {
                wordType = 1;
                SPUtil.getString("user_id");

                String filepath = bean.getFilepath();

                String cover = bean.getFilepath();
                // Detects a GIF by an exact, case-sensitive match on the last four characters, so
                // each file path must be at least four characters long.
                String substring = cover.substring(cover.length() - 4, cover.length());
                if (substring.equals(".gif")) {
                    Isgin = true;
                }
                mediaList.add(filepath);
            }
        }

        //判断Isgin
        if (Isgin && share_media.equals("WEIXIN")) {
            for (int i = 0; i < list.size(); i++) {
                WordContent.ContentBean bean = list.get(i);
                LogUtil.i("话术内容：" + bean.toString());
                if (bean.getType() != 0) {
                    String filepath = bean.getFilepath();
                    if (Isgin) {
                        File dir = new File(Environment.getExternalStorageDirectory(), "Kefubao");
                        File goalFile = new File(KeyUtil.appFile, filepath);
                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                        Util.insertMediaPic(activity, goalFile.getPath(), true);
                    }
                }

            }
        }

        // If there are any media parts, the image share is used and the text is not passed to
        // ShareUtil; otherwise only the text is shared. In either case the joined text is copied
        // to the clipboard afterwards, even when the GIF notice replaces sharing.
        if (mediaList.size() > 0) {
            JSONObject.toJSONString(share_media);
            JSONObject.toJSONString(mediaList);
            if (Isgin && share_media.equals("WEIXIN")) {//判断微信是否为gif文件
                ToastUtil.showLooper("微信不支持分享gif动图，\n图片已保存在相册");
            } else {
                ShareUtil.getInstance().shareFloatImg(activity, share_media, mediaList);//调用图文分享
            }
        } else {
            ShareUtil.getInstance();
            ShareUtil.shareText(activity, share_media, stringBuffer.toString());//调用文字分享接口
        }
//复制到剪贴板
        Util.copyText(stringBuffer.toString());
    }
}
