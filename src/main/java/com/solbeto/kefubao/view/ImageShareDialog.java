/*
 * Shares a list of emoji images from a bottom-anchored dialog that previews a lone image with its
 * keyword. Each button calls share() with a target key and then dismisses the dialog. The "QQ"
 * button first checks the KeyUtil.isHongMeng flag, the API level, isHarmonyOs() and overlay
 * permission, and may open ShareHongMengDialog instead of sharing. share() gathers the stored
 * relative paths and sends them to ShareUtil. For "WEIXIN" with any gif, it passes every existing
 * file to Util.insertMediaPic and shows a toast instead of sharing.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.EmojiImagesInfo;
import com.solbeto.kefubao.fragment.HomePrivateFragment;
import com.solbeto.kefubao.fragment.HomePublicFragment;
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

public class ImageShareDialog extends AlertDialog implements View.OnClickListener {

    private TextView tvWechatChat, tvQQChat, tvWorkChat, quxiao;
    private TextView mShare;
    private TextView tvFold;
    private TextView tvShareCopy;
    private TextView tvWechatFriends, tvQQZone;
    private LinearLayout img_layout;
    private ImageView image;
    private Activity activity;
    private String classid;
    private String chat_id;
    private int wordType;
    private List<EmojiImagesInfo> imagelist;

    /**
     * themeResId goes to the AlertDialog constructor. The list is kept for the preview and for
     * every later share.
     */
    public ImageShareDialog(Activity activity, int themeResId, List<EmojiImagesInfo> imagelist) {
        super(activity, themeResId);
        this.activity = activity;
        this.imagelist = imagelist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content first, so that initView() can find the views; window attributes are then set on
        // the same window.
        setContentView(R.layout.emoji_dialog_share);
        initParams();
        initView();
    }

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

    private void initView() {
        tvWechatChat = findViewById(R.id.tvWechatChat);
        tvQQChat = findViewById(R.id.tvQQChat);
        tvWorkChat = findViewById(R.id.tvWorkChat);
        quxiao = findViewById(R.id.quxiao);
        tvQQZone = findViewById(R.id.tvQQZone);
        quxiao.setOnClickListener(this);
        tvWechatChat.setOnClickListener(this);
        tvQQChat.setOnClickListener(this);
        tvWorkChat.setOnClickListener(this);
        tvQQZone.setOnClickListener(this);

        TextView mCurrentNameTxt=findViewById(R.id.image_name);
        img_layout=findViewById(R.id.img_layout);
        image=findViewById(R.id.image);
        // The preview only shows for exactly one image. Glide is bound to the activity here, so
        // the load follows the activity's lifecycle.
        if(imagelist.size()==1){
            img_layout.setVisibility(View.VISIBLE);

            File imgfile=new File(KeyUtil.appFile, imagelist.get(0).getContent());
            Glide.with(activity).load(imgfile.getPath()).into(image);
            String keyword = imagelist.get(0).getKeyword();
            if(keyword.equals("")){
                mCurrentNameTxt.setText("当前表情：未命名");
            }else {
                mCurrentNameTxt.setText("当前表情："+keyword);
            }

        }else {
            img_layout.setVisibility(View.GONE);
        }

        if (wordType == 0) {
            LogUtil.i("公司话术：" + HomePublicFragment.classifyId);
        } else {
            LogUtil.i("私人话术：" + HomePrivateFragment.classifyId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quxiao:
                if (isShowing()) {
                    dismiss();
                }
                break;

            // Decision order: if the flag is set, or the API is below 23, or isHarmonyOs() is
            // false, it shares to "QQ" directly. Otherwise, with overlay permission it opens
            // ShareHongMengDialog, and without it it shows a toast, sets the flag and shares. The
            // dialog is dismissed in every branch.
            case R.id.tvQQChat:
                //判断是否鸿蒙
                if (!SPUtil.getBoolean(KeyUtil.isHongMeng)) {
                    // Settings.canDrawOverlays only exists from API 23, so the check is skipped
                    // below that level.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (SystemUtil.isHarmonyOs()) {
                            //判断是否开启了悬浮窗，如果未开启，提示
                            if (Settings.canDrawOverlays(activity)) {
                                ShareHongMengDialog.getInstance().show(activity, R.style.my_dialog, imagelist);
                            } else {
                                //弹出提示
                                ToastUtil.showLooper("若是鸿蒙系统，分享图片到QQ需在手机的设置-应用管理中把QQ的存储权限设为允许");
                                // The flag is stored, so later taps take the branch at the bottom
                                // and share to "QQ" without repeating these checks.
                                SPUtil.putBoolean(KeyUtil.isHongMeng, true);
                                share(activity, "QQ");
                            }

                            if (isShowing()) {
                                dismiss();
                            }

                        } else {
                            share(activity, "QQ");
                            if (isShowing()) {
                                dismiss();
                            }
                        }

                    } else {
                        share(activity, "QQ");
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                } else {
                    share(activity, "QQ");
                    if (isShowing()) {
                        dismiss();
                    }
                }
                break;


            case R.id.tvQQZone:
                share(activity, "MORE");
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tvWechatChat:
                share(activity, "WEIXIN");
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tvWorkChat:
                share(activity, "WORKCHAT");
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
    }

    private void hintWord() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        //设置title标题的内容
        builder.setTitle("提示：鸿蒙系统请注意");

        //设置要显示的信息
        builder.setMessage("若是鸿蒙系统，分享图片到QQ需在手机的设置-应用管理中把QQ的存储权限设为允许");

        //注册积极按钮
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                share(activity, "QQ");
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        //显示AlertDialog
        builder.show();
    }


    /**
     * Paths are the stored relative content strings. They are resolved against KeyUtil.appFile
     * only when written for "WEIXIN".
     */
    private void share(Activity activity, String shareMedia) {
        List<String> mImageUriList = new ArrayList<>();
        SPUtil.getString("user_id");
        boolean isZero = false;
        for (int i = 0; i < imagelist.size(); i++) {
            String path = imagelist.get(i).getContent();
            mImageUriList.add(path);
            //判断是否为gif
            String type = imagelist.get(i).getContent();
            // The last four characters decide the type: "e/b.gif" gives ".gif". Content shorter
            // than four characters makes substring throw.
            String contype = type.substring(type.length() - 4, type.length());
            if (contype.equals(".gif")) {
                isZero = true;
            }
        }

        //如果带gif且分享到微信，则把所有存在的图片写入系统相册
        if (shareMedia.equals("WEIXIN") && isZero) {
            // Every item is written, gif or not, as long as its file exists under KeyUtil.appFile;
            // missing files are skipped without notice.
            for (int i = 0; i < imagelist.size(); i++) {
                File file = new File(KeyUtil.appFile, imagelist.get(i).getContent());
                if (file.exists()) {
                    Util.insertMediaPic(activity, file.getPath(), true);
                }
            }
        }

        //如果带gif且是微信分享，则提示需保存在相册中选取表情
        if (isZero && shareMedia.equals("WEIXIN")) {

            // In this case nothing goes to ShareUtil. Example: [a.png, b.gif] to "WEIXIN" writes
            // both existing files and shows the toast, while to "QQ" it shares both paths.
            ToastUtil.showLooper("微信不支持分享gif动图，\n图片已保存在相册");
        } else {
            ShareUtil.getInstance().shareImg(activity, shareMedia, mImageUriList);
        }

    }

    private String getTuuid() {
        String id;
        if (wordType == 0) {
            id = HomePublicFragment.classifyId;
        } else {
            id = HomePrivateFragment.classifyId;
        }
        return id;
    }

}
