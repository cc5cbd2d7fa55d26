/*
 * First step of resetting a login password: the user enters a username, phone number and SMS code,
 * requests the code, then submits all three for verification. getBundle runs before initView
 * because the title comes from the type extra, and initView must run before any click, since the
 * click handlers, the countdown runnable and the request callbacks all use the views it binds. A
 * valid code request posts to the send-code API and starts a 60-second countdown on the button. A
 * verified submission opens the reset screen.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.RegexUtil;
import com.solbeto.kefubao.utils.RequestParams;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;

/**
 * 重置登录密码
 */
public class ResetPwdValidateActivity extends BaseActivity implements View.OnClickListener{
    private TextView tvNote,tvSubmit,tvGetSms,remind;
    private EditText etUser,etPhone,etSms;
    /**
     * Screen title read from the intent's type extra; it is passed on unchanged to the reset
     * screen after verification.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_pwd_validate_activity);
        getBundle();
        initView();
    }

    /**
     * The intent must carry extras, as gotoActivity guarantees; getExtras() returns null
     * otherwise.
     */
    private void getBundle() {
        type = getIntent().getExtras().getString("type");
    }

    public static void gotoActivity(Activity activity,String type){
        Intent intent = new Intent(activity,ResetPwdValidateActivity.class);
        intent.putExtra("type",type);
        activity.startActivity(intent);
    }

    private void initView() {
        setTitle(type);
        etUser = findViewById(R.id.etUser);
        etPhone = findViewById(R.id.etPhone);
        tvGetSms = findViewById(R.id.tvGetSms);
        etSms = findViewById(R.id.etSms);
        remind = findViewById(R.id.remind);
        tvSubmit = findViewById(R.id.tvSubmit);
        tvNote = findViewById(R.id.tvNote);

        tvNote.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvGetSms.setOnClickListener(this);
        Util.setHtmlExplain(tvNote,"说明：","若您忘记了绑定的手机号，请联系我们。。");

        String stringTwo = getResources().getString(R.string.remind_two);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(stringTwo);
        // A string is always found in itself at index 0, so the clickable span runs from index 0
        // to 5 and covers the first five characters of the text.
        int startIndex = stringTwo.indexOf(stringTwo);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //点击事件

                Log.i("TAG","点击加入。。。");
                ContactUsActivity.gotoActivity(ResetPwdValidateActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#000000"));//这是设置点击后文字的颜色
                ds.setUnderlineText(true);//这是设置点击后文字是否有下划线 ，默认是有的。
            }
        },startIndex,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        remind.setText(spannableStringBuilder);
//设置响应点击事件的函数（按了以后它在哪里响应，一定要让你的TextView知道）
        remind.setMovementMethod(LinkMovementMethod.getInstance());
    }
    @Override
    public void onClick(View v) {
        // Only the code and submit buttons have a case here; tvNote is registered as a listener
        // but falls through, so taps on it do nothing.
        switch (v.getId()){
            case R.id.tvGetSms:
                getSmsCode();
                break;
            case R.id.tvSubmit:
                next();
                break;
        }
    }

    /**
     * The username is checked before the phone number, so only the first failing field is
     * reported. For a valid pair the request is sent and the countdown's first tick is posted with
     * no delay.
     */
    private void getSmsCode() {
        String username = etUser.getText().toString();
        String tel = etPhone.getText().toString();
        if (!RegexUtil.isUserName(username)){
            ToastUtil.show("用户名不符合规则");
            return;
        }
        if(RegexUtil.isPhoneNum(tel)){
            sendSmsCode();
            handler.postDelayed(runnable,0);
        }else {
            ToastUtil.show("手机号不符合规则");
        }

    }

    /**
     * Reads both fields again instead of taking them as arguments. On a response the server's msg
     * is shown whatever its code; on a transport failure the callback's text is shown.
     */
    private void sendSmsCode() {
        String tel = etPhone.getText().toString();
        String username = etUser.getText().toString();
        RequestParams params = new RequestParams();
        params.put("phonenumber",tel);
        HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_SendCode(username,tel), new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String string) {
                JSONObject jsonObject = JSONObject.parseObject(string);
                String code = jsonObject.getString("code");
                String msg = jsonObject.getString("msg");
                ToastUtil.show(msg);
            }

            @Override
            public void onFailed(String string) {
                ToastUtil.show(string);
            }
        });
    }

    /**
     * maxTime is the countdown length in seconds; currentTime counts the ticks already shown.
     */
    private int maxTime = 60,currentTime=0;
    Handler handler = new Handler();
    /**
     * Each tick locks the button, shows the remaining seconds and reposts itself one second later.
     * Trace: with currentTime 0 it shows 60, and with 59 it shows 1. On the 61st run currentTime
     * equals 60, so the button is unlocked, its text and background are restored, and currentTime
     * is reset for the next request. While the button is locked, taps cannot start getSmsCode
     * again.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (currentTime < maxTime){
                tvGetSms.setClickable(false);
                tvGetSms.setText("重新获取"+(maxTime-currentTime)+"秒");
                tvGetSms.setBackgroundResource(R.drawable.reg_sms_gray);
                currentTime++;
                handler.postDelayed(this,1000);
            }else {
                tvGetSms.setClickable(true);
                tvGetSms.setText("获取验证码");
                tvGetSms.setBackgroundResource(R.drawable.login_btn);
                currentTime = 0;
            }
        }
    };

    /**
     * All three fields must be non-empty and the code must pass RegexUtil.isSmsCode before the
     * verification request is posted; the username and phone format rules from getSmsCode are not
     * checked again here.
     */
    private void next() {
        String tel = etPhone.getText().toString();
        String username = etUser.getText().toString();
        String sms = etSms.getText().toString();
        if (TextUtils.isEmpty(username)||TextUtils.isEmpty(tel)||TextUtils.isEmpty(sms)){
            ToastUtil.show("请检查输入");
        }else if (!RegexUtil.isSmsCode(sms)){
            ToastUtil.show("验证码不符合规则");
        }else {
            HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_ResetPasswordVerify(username, tel, sms), new HttpRequest.CallBack() {
                @Override
                public void onSuccess(String string) {
                    JSONObject jsonObject = JSONObject.parseObject(string);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    ToastUtil.show(msg);
                    // session_id from this response is handed, together with type, to the reset
                    // screen, which uses it to set the new password. Without one the screen stays.
                    String session_id = jsonObject.getString("session_id");
                    if (!TextUtils.isEmpty(session_id)) {
                        ResetPwdResetActivity.gotoActivity(ResetPwdValidateActivity.this,type,session_id);
                    }
                }

                @Override
                public void onFailed(String string) {
                    ToastUtil.show(string);
                }
            });

        }

    }
}
