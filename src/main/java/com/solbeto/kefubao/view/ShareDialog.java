/*
 * Shows a bottom-anchored share sheet for one item of JSON content and sends it to the target the
 * user taps. onCreate sets the layout, then initParams shapes the window and initView wires the
 * buttons. onClick maps each button to a target string and calls share, which parses the JSON into
 * WordContent and splits it into text and image file paths. share then calls ShareUtil to send
 * either the images or the text, and always copies the text to the clipboard. For QQ on HarmonyOS,
 * a one-time preference flag decides whether ShareHongMengDialog shows its notice first.
 */
package com.solbeto.kefubao.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.WordContent;
import com.solbeto.kefubao.fragment.HomePrivateFragment;
import com.solbeto.kefubao.fragment.HomePublicFragment;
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

public class ShareDialog extends AlertDialog implements View.OnClickListener{

    /**
     * Starts at 0 and is set to 1 by share when the parsed content holds a non-text item; initView
     * and getTuuid read it to pick between the public and the private fragment's classifyId.
     */
    private int wordType;
    private TextView tvWechatChat;
    private TextView mShare;
    private TextView tvQQChat;
    private TextView tvWorkChat;
    private TextView quxiao;
    private TextView tvQQZone;
    private TextView tvWechatFriends;
    private TextView tvFold;
    private TextView tvShareCopy;
    private Activity activity;
    /**
     * JSON text parsed into WordContent by share, and handed unchanged to
     * ShareHongMengDialog.showWord on the QQ overlay path.
     */
    private String content;
    private String chat_id;
    /**
     * The theme goes to AlertDialog; the activity is kept separately because share, the overlay
     * permission check and ShareUtil all need it.
     */
    public ShareDialog(Activity context, int theme, String content, String chat_id) {
        super(context, theme);
        this.activity = context;
        this.content = content;
        this.chat_id = chat_id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        initParams();
        initView();
    }

    /**
     * Runs after setContentView in onCreate, so the window exists; full width, wrapped height and
     * bottom gravity make the dialog a bottom sheet that uses the dialogStyle animation.
     */
    private void initParams() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.dialogStyle;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    /**
     * Only five views are looked up and given listeners, and the other TextView fields stay null.
     * When this runs from onCreate, before any share, wordType is still 0, so the public
     * fragment's id is logged.
     */
    private void initView() {
        tvWechatChat = findViewById(R.id.tvWechatChat);
        tvQQChat = findViewById(R.id.tvQQChat);
        tvWorkChat = findViewById(R.id.tvWorkChat);
        quxiao = findViewById(R.id.quxiao);
        tvQQZone = findViewById(R.id.tvQQZone);

        tvQQZone.setOnClickListener(this);
        quxiao.setOnClickListener(this);
        tvWechatChat.setOnClickListener(this);
        tvQQChat.setOnClickListener(this);
        tvWorkChat.setOnClickListener(this);
        if (wordType == 0) {
            LogUtil.i("公司话术："+HomePublicFragment.classifyId);
        } else {
            LogUtil.i("私人话术："+HomePrivateFragment.classifyId);
        }
    }

    /**
     * Each share button passes a target string to share and then dismisses; the isShowing guard
     * keeps dismiss from running on a dialog that is already closed.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tvQQChat:
                // isHongMeng works as a one-time flag: once it is set, here or by
                // ShareHongMengDialog's confirm button, QQ taps go straight to share.
                if(!SPUtil.getBoolean(KeyUtil.isHongMeng )){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // On HarmonyOS with API 23 or later, the notice is an overlay window, so
                        // it is shown only when canDrawOverlays is granted. Otherwise the notice
                        // becomes a toast, the flag is set and sharing goes ahead at once.
                        if (SystemUtil.isHarmonyOs()){
                            if(Settings.canDrawOverlays(activity)){
                                ShareHongMengDialog.getInstance().showWord(activity,content,chat_id);
                            }else {
                                ToastUtil.showLooper("若是鸿蒙系统，分享图片到QQ需在手机的设置-应用管理中把QQ的存储权限设为允许");
                                SPUtil.putBoolean(KeyUtil.isHongMeng, true);
                                share(activity,"QQ");
                            }
                            if (isShowing()) {
                                dismiss();
                            }
                            // Breaking here keeps the share call below from running a second time
                            // after the HarmonyOS branch.
                            break;
                        }
                    }
                    share(activity,"QQ");
                    if (isShowing()) {
                        dismiss();
                    }
                    break;
                }
                share(activity,"QQ");
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tvQQZone://QQ空间
                // The QQ zone button sends the "MORE" target string to ShareUtil.
                share(activity,"MORE");
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tvWechatChat://微信
                share(activity,"WEIXIN");
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tvWorkChat://企业微信
                share(activity,"WORKCHAT");
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.quxiao:
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
    }

    /**
     * Builds a plain AlertDialog with the same HarmonyOS notice; its confirm button shares to QQ
     * and then closes this share sheet.
     */
    private void hintWord(){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        //设置对话框标题
        builder.setTitle("提示：鸿蒙系统请注意");
        //设置对话框消息内容
        builder.setMessage("若是鸿蒙系统，分享图片到QQ需在手机的设置-应用管理中把QQ的存储权限设为允许");
        //积极的按钮（确认）
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                share(activity,"QQ");
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Parses the stored content on every call, so the result depends only on content and the
     * chosen target.
     */
    private void share(Activity activity,String shareMedia){
        LogUtil.i("====="+content);
        WordContent wordContent = (WordContent)JsonUtil.getBean(content,WordContent.class);
        List<WordContent.ContentBean> contentBeanList = wordContent.getContent();
        List<String> imageFilepath = new ArrayList<>();
        StringBuffer text = new StringBuffer("");
        //判断是否是gif图片
        boolean isGif = false;
        // Type 0 items append their text in order, and any other type is collected as a file path.
        // Example: items [text "Hi", file "a/b.gif"] give text "Hi", one path, and isGif true.
        for (int i = 0;i < contentBeanList.size();i++){
            WordContent.ContentBean contentBean = contentBeanList.get(i);
            LogUtil.i("话术内容："+contentBean.toString());
            if(contentBean.getType() == 0){
                text.append(contentBean.getText());
            }
            else {
                wordType = 1;
                SPUtil.getString("user_id");
                String filepath = contentBean.getFilepath();
                String typename = contentBean.getFilepath();
                int length = typename.length();
                // Takes the last four characters, so a path shorter than four characters throws
                // StringIndexOutOfBoundsException. The match is case-sensitive, so ".GIF" is not
                // treated as a gif.
                String picType = typename.substring(length-4,length);
                if (picType.equals(".gif")){
                    isGif = true;
                }
                imageFilepath.add(filepath);
            }
        }
        //条目存在gif图片时将图片保存到相册
        if(isGif){
            // This second pass saves every non-text item that exists under KeyUtil.appFile, not
            // only the gif ones, and it runs for any target.
            for (int i = 0;i < contentBeanList.size();i++){
                WordContent.ContentBean contentBean = contentBeanList.get(i);
                LogUtil.i("话术内容："+contentBean.toString());
                if(contentBean.getType() != 0){
                    String filepath = contentBean.getFilepath();
                    String typename = contentBean.getFilepath();
                    File appDir = new File(KeyUtil.appFile, filepath);
                    //将图片保存到相册中
                    if(appDir.exists()){
                        Util.insertMediaPic(activity,appDir.getPath(),true);
                    }
                }
            }
        }

        // Images take priority, and the text is not sent along with them; with a gif and "WEIXIN",
        // nothing is sent and only the toast appears.
        if(imageFilepath.size() > 0){
               if (isGif && shareMedia.equals("WEIXIN")){
                   ToastUtil.showLooper("微信不支持分享gif动图，\n图片已保存在相册");
               }else {
                   ShareUtil.getInstance().shareImg(activity,shareMedia,imageFilepath);
               }
        }
        else {
            String shareContent = text.toString();
            ShareUtil.getInstance().shareText(activity,shareMedia,shareContent);
        }
        // Runs in every branch; when the content held only images, an empty string is copied.
        Util.copyText(text.toString());
    }

    /**
     * Returns HomePublicFragment.classifyId while wordType is 0, and
     * HomePrivateFragment.classifyId otherwise.
     */
    private String getTuuid(){
        String tuuid = null;
        if (wordType == 0) {
            tuuid = HomePublicFragment.classifyId;
        } else {
            tuuid = HomePrivateFragment.classifyId;
        }
        return tuuid;
    }

}
