/*
 * Shares one stored message, given as a JSON string, to "QQ", "WEIXIN" or "WORKCHAT" from a
 * bottom-anchored dialog. onCreate sets the content, sizes the window and wires the buttons. Each
 * share button calls share() and then dismisses. share() parses the JSON into WordContent, joins
 * the text parts and turns every other part into an AliOssUtil URL built from the user id and
 * chat_id. Images take priority over text, and the joined text goes to Util.copyText in every
 * case.
 */
package com.solbeto.kefubao.view;

import android.app.Activity;
import android.os.Bundle;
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
import com.solbeto.kefubao.utils.AliOssUtil;
import com.solbeto.kefubao.utils.JsonUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ShareUtil;
import com.solbeto.kefubao.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class FolatShareDialog extends AlertDialog implements View.OnClickListener {

    private TextView tvWechatChat,tvQQChat,tvWorkChat,quxiao;
    private TextView mShare;
    private TextView tvFold;
    private TextView tvShareCopy;
    private TextView tvWechatFriends,tvQQZone;
    private Activity activity;
    private String content;
    private String chat_id;
    /**
     * Starts at 0 and is set to 1 by share() when a non-text part is found.
     */
    private int wordType;
    /**
     * content is the JSON that share() parses. chat_id becomes the middle segment of every file
     * path built there.
     */
    public FolatShareDialog(Activity activity, String content, String chat_id) {
        super(activity);
        this.activity=activity;
        this.content = content;
        this.chat_id = chat_id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView(), because findViewById only finds views
        // once the layout is in place.
        setContentView(R.layout.dialog_share);
        initParams();
        initView();
    }

    private void initParams() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Changes to the attributes only take effect once they are written back with setAttributes
        // below.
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

        quxiao.setOnClickListener(this);
        tvWechatChat.setOnClickListener(this);
        tvQQChat.setOnClickListener(this);
        tvWorkChat.setOnClickListener(this);

        // initView runs from onCreate, before any click can reach share(), so wordType still holds
        // its initial 0 at this point.
        if(wordType==0){
            LogUtil.i("公司话术："+ HomePublicFragment.classifyId);
        }else {
            LogUtil.i("私人话术："+ HomePrivateFragment.classifyId);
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
            case R.id.tvQQChat:
                share(activity, "QQ");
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


    private void share(Activity activity,String shareMedia) {
        LogUtil.i("====="+content);
        // Parts with type 0 are appended in order with no separator; texts "Hi" and "there" become
        // "Hithere".
        WordContent bean = JsonUtil.getBean(content, WordContent.class);
        List<WordContent.ContentBean> datas = bean.getContent();
        List<String> mImageUriList=new ArrayList<>();
        StringBuffer mStringBuffer=new StringBuffer("");
        for (int i = 0; i < datas.size(); i++) {
            WordContent.ContentBean contentBean = datas.get(i);
            LogUtil.i("话术内容："+contentBean.toString());
            if (contentBean.getType() == 0) {
                mStringBuffer.append(contentBean.getText());
            }else {
                wordType=1;
                // Example: user_id "u1", chat_id "c9" and filepath "a.png" give "u1/c9/a.png",
                // which AliOssUtil.getUrl turns into the shared URL.
                String path=SPUtil.getString("user_id")+"/"+chat_id+"/"+contentBean.getFilepath();
                mImageUriList.add(AliOssUtil.getInstance().getUrl(path));
            }
        }

        // If any non-text part exists, only the URLs are shared and the text is left out of the
        // share; text alone is sent only when there are no such parts.
        if(mImageUriList.size()>0){
            ShareUtil.getInstance().shareImg(activity, shareMedia,mImageUriList);
        }else {
            ShareUtil.getInstance().shareText(activity,shareMedia,mStringBuffer.toString());
        }
        // Runs after either branch, so the joined text is passed on even when images were shared,
        // and an empty string is passed when there was no text.
        Util.copyText(mStringBuffer.toString());
    }

    private String getTuuid(){
        String id;
        if(wordType==0){
            id= HomePublicFragment.classifyId;
        }else {
            id=HomePrivateFragment.classifyId;
        }
        return id;
    }

}
