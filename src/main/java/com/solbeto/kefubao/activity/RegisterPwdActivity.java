/*
 * Last step of sign-up: takes userName, phoneNum and smsCode handed over by gotoActivity, asks for
 * the password twice, and posts all of them through HttpRequest. initView turns two bracketed
 * titles inside the agreement text into tappable links that open WebActivity. The submit button
 * works only while the agreement box is ticked. A successful response stores userName under
 * "register_username" and opens RegisterSuccessActivity; the register Handler holds a
 * message-based form of the same success and failure handling.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.RegexUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;

public class RegisterPwdActivity extends BaseActivity implements View.OnClickListener {

    private EditText etPwd;
    private EditText etPwdAgain;
    private TextView tvSubmit;
    private TextView tvAgreement;
    private TextView tvContactUs;
    private TextView tvToLogin;
    private String smsCode;
    private String phoneNum;
    private String userName;
    private CheckBox chkxieyi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_pwd_activity);

        getBundle();
        initView();

    }

    /**
     * Expects the activity to be started with extras, as gotoActivity does; the three key names
     * here must match the ones it puts.
     */
    private void getBundle(){

        Bundle bundle = getIntent().getExtras();
        userName = bundle.getString("userName");
        phoneNum = bundle.getString("phoneNum");
        smsCode = bundle.getString("smsCode");

    }

    /**
     * Starts this screen with the three values getBundle reads back under the same keys.
     */
    public static void gotoActivity(Activity activity,String userName,String phoneNum,String smsCode){
        Intent intent = new Intent(activity,RegisterPwdActivity.class);
        intent.putExtra("userName",userName);
        intent.putExtra("phoneNum",phoneNum);
        intent.putExtra("smsCode",smsCode);
        activity.startActivity(intent);
    }

    private void initView(){
        setTitle("注册");

        etPwd = findViewById(R.id.etPwd);
        etPwdAgain = findViewById(R.id.etPwdAgain);
        tvSubmit = findViewById(R.id.tvSubmit);
        tvAgreement = findViewById(R.id.tvAgreement);
        tvContactUs = findViewById(R.id.tvContactUs);
        tvToLogin = findViewById(R.id.tvToLogin);
        chkxieyi = findViewById(R.id.chkxieyi);

        tvSubmit.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        tvContactUs.setOnClickListener(this);
        tvToLogin.setOnClickListener(this);

        String tvAgreementText = tvAgreement.getText().toString();

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(tvAgreementText);
        // The first link starts at the first "《" and covers six characters, so if "《" sits at
        // index 7 the span runs from 7 to 13.
        int start = tvAgreementText.indexOf("《");
        LogUtil.i("start=======" + start);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.gotoActivity(getApplication(),null,"https://www.service.example/android_yonghuxieyi.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Links are drawn in mainColor with no underline.
                ds.setColor(getResources().getColor(R.color.mainColor));
                ds.setUnderlineText(false);
            }
        }, start, start + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // The second link starts at the last "《", so two separate links need two "《" in the text.
        int end = tvAgreementText.lastIndexOf("《");

        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.gotoActivity(getApplication(),null,"https://www.service.example/android_yinsizhengce.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.mainColor));
                ds.setUnderlineText(false);
            }
        }, end, end + 6, 0);


        // LinkMovementMethod lets the ClickableSpans receive taps; without it the text would show
        // the colours but not react.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);

    }

    /**
     * tvAgreement has no case here, so only its spans react to taps; submit checks the agreement
     * box first and stops with a toast when it is not ticked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvSubmit:
                boolean b = chkxieyi.isChecked();
                if(!b){
                    ToastUtil.show("请阅读并同意用户协议和隐私政策");
                    return;
                }
                register();
                break;
            case R.id.tvContactUs:
                ContactUsActivity.gotoActivity(this);
                break;
            case R.id.tvToLogin:
                LoginActivity.gotoActivity(this);
                break;
        }
    }


    /**
     * Checks run in order: the two entries must match, then RegexUtil.isPwdClear must accept pwd;
     * only then is the request sent, with both entries included.
     */
    private void register(){
        String pwd = etPwd.getText().toString();
        String pwdAgain = etPwdAgain.getText().toString();

        if(!pwd.equals(pwdAgain)){
            ToastUtil.show("两次输入密码不一致");
            return;
        }
        if(!RegexUtil.isPwdClear(pwd)){
            ToastUtil.show("请输入6-20位的字母、数字和符号组合");
            return;
        }
        HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_Register(userName,phoneNum,smsCode,pwd,pwdAgain), new HttpRequest.CallBack() {
            @Override
            public void onFailed(String filed) {
                ToastUtil.show(filed);
            }

            @Override
            public void onSuccess(String success) {
                // Any response that reaches onSuccess stores userName and moves on to
                // RegisterSuccessActivity; none of the parsed fields decide that.
                JSONObject jsonObject = JSONObject.parseObject(success);
                String code = jsonObject.getString("code");
                String msg = jsonObject.getString("msg");
                String session_id = jsonObject.getString("session_id");
                SPUtil.putString("register_username",userName);
                ToastUtil.show("恭喜您 注册成功");
                RegisterSuccessActivity.gotoActivity(activity,userName);
            }
        });
    }

    /**
     * what 1 repeats the success steps of onSuccess; what 2 logs and toasts the "msg" string from
     * the message's data Bundle; returning false leaves the message unhandled.
     */
    Handler register = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            Bundle b = msg.getData();
            switch (msg.what){
                case 1:
                    SPUtil.putString("register_username",userName);
                    ToastUtil.show("恭喜您 注册成功");
                    RegisterSuccessActivity.gotoActivity(activity,userName);

                    break;
                case 2:
                    Log.i("TAG",b.getString("msg"));

                    ToastUtil.show(BaseApplication.getInstance(),b.getString("msg"));

                    break;

            }
            return false;
        }
    });

}
