/*
 * A full-width popup with share buttons and a cancel button for one piece of saved wording. The
 * constructor keeps the content JSON and chat id, inflates the layout, sets the window up and
 * registers itself as click listener for the four buttons. A share button calls share, which turns
 * the content into image URLs or joined text and hands them to ShareUtil; the popup then closes.
 */
package com.solbeto.kefubao.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.WordContent;
import com.solbeto.kefubao.fragment.HomePrivateFragment;
import com.solbeto.kefubao.fragment.HomePublicFragment;
import com.solbeto.kefubao.utils.AliOssUtil;
import com.solbeto.kefubao.utils.JsonUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ShareUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class CommtentPopWindow extends PopupWindow implements View.OnClickListener {
    private TextView tvWechatFriends,tvWorkChat,tvQQChat,tvQQZone,tv_comment_share,tv_comment_copy,mShare,quxiao,tvWechatChat,tv_comment_pinlun,tv_comment_report,tvFold,tvShareCopy;
    private LinearLayout comment_item_linear;
    private Context activity;
    private View conentView;

    private OnItemClickListener mListener;
    private String content;
    /**
     * wordType is 0 until share meets a non-text item and sets it to 1. initView reads it only for
     * logging.
     */
    private String chat_id;private int wordType;
    View  mPopView ;
    /**
     * pos is not read. content must be WordContent JSON, which share parses, and chat_id becomes
     * the middle part of each image path.
     */
    public CommtentPopWindow(final Context context, int pos, String content, String chat_id) {
        //这里实例化哪个布局文件，就会显示哪个布局，达到了我们自定义弹出框的目的
        super(context);
        this.content=content;
        this.chat_id=chat_id;
        initView(context);

        setPopupWindow();
        quxiao.setOnClickListener(this);
        tvWechatChat.setOnClickListener(this);
        tvQQChat.setOnClickListener(this);
        tvWorkChat.setOnClickListener(this);
    }
    private void initView(Context context ) {
     // Inflated with a null parent, so the root's own layout params are not applied; the window
     // size comes from setPopupWindow.
     mPopView = LayoutInflater.from(context).inflate(R.layout.dialog_public_words, null);
        tvWechatChat=mPopView.findViewById(R.id.tvWechatChat);
        tvQQChat=mPopView.findViewById(R.id.tvQQChat);
        tvWorkChat=mPopView.findViewById(R.id.tvWorkChat);

        quxiao=mPopView.findViewById(R.id.quxiao);

        if (wordType==0){
            LogUtil.i("公司话术："+ HomePublicFragment.classifyId);
        }else{
            LogUtil.i("私人话术："+ HomePrivateFragment.classifyId);
        }

    }

    private void setPopupWindow() {
        setContentView(mPopView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        this.setAnimationStyle(R.style.dialogStyle);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0000000000);
        this.setBackgroundDrawable(dw);
        // Returning true consumes touches that reach the root view itself and shows a short toast.
        // The buttons handle their own clicks first as child views.
        mPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ToastUtil.show("ontouch....");
                return true;
            }
        });
    }

    /**
     * Toggles, so a second call while the popup is open dismisses it. The x offset is half the
     * parent's layout-params width: a MATCH_PARENT (-1) width gives 0 and WRAP_CONTENT (-2) gives
     * -1. The y offset is 18 pixels.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent,parent.getLayoutParams().width/2, 18);

        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Each share button shares first and then dismisses; cancel only dismisses.
        switch (v.getId()){
            case R.id.quxiao:
                if (this.isShowing()) {
                    this.dismiss();
                }
                break;
            case R.id.tvQQChat:
                share(BaseApplication.getInstance(),"QQ");
                if (this.isShowing()) {
                    this.dismiss();
                }
                break;
            case R.id.tvWechatChat:
                share(BaseApplication.getInstance(),"WEIXIN");
                if (this.isShowing()) {
                    this.dismiss();
                }
                break;
            case R.id.tvWorkChat:
                share(BaseApplication.getInstance(),"WORKCHAT");
                if (this.isShowing()) {
                    this.dismiss();
                }
                break;
        }
    }
    /**
     * Type-0 items are joined as text. Every other item becomes the object path
     * user_id/chat_id/filepath, which AliOssUtil turns into a URL. If any URL exists, only images
     * are shared; otherwise the text is shared. The text goes to Util.copyText in both cases.
     * Example: [text "Hi", image "a.png"] shares one URL for "<user_id>/<chat_id>/a.png" and
     * copies "Hi".
     */
    private void share(Context activity ,String  shareMedia) {
        LogUtil.i("====="+content);
        WordContent wordContent = JsonUtil.getBean(content, WordContent.class);
        List<WordContent.ContentBean> mData = wordContent.getContent();
        List<String> shareImageUrl=new ArrayList<>();
        StringBuffer stringBuffer=new StringBuffer("");
        for (int i = 0; i < mData.size(); i++) {
            WordContent.ContentBean bean=mData.get(i);
            LogUtil.i("话术内容："+bean.toString());
             if (bean.getType()==0){
                 stringBuffer.append(bean.getText());
             }else{
                 wordType=1;
                 String filepath=SPUtil.getString("user_id")+"/"+chat_id+"/"+bean.getFilepath();
                 shareImageUrl.add(AliOssUtil.getInstance().getUrl(filepath));
             }
        }
        if (shareImageUrl.size()>0){
            ShareUtil.getInstance().shareFloatImg(activity,shareMedia,shareImageUrl);
        }else{
            ShareUtil.getInstance().shareText(activity,shareMedia,stringBuffer.toString());
        }
        Util.copyText(stringBuffer.toString());
    }
    public interface  OnItemClickListener{
        public void setOnItemClick(View view);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
         mListener=listener;
    }

}
