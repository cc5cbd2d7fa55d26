/*
 * Collects a username, phone number and SMS code for quick phone registration, and gates both the
 * code request and the next step on an agreement checkbox. Requesting a code validates the
 * username and phone, sends the send-code POST and starts a 60-step countdown on the main Handler
 * that locks the request button; the send result is only toasted. "Next" passes username, phone
 * and code as query parameters to a GET check. The check result is posted to the yanzheng Handler,
 * which either opens RegisterPwdActivity with the three values or toasts the server message. Two
 * ranges of the agreement text, each starting at a "《", become links to web pages.
 */
package com.solbeto.kefubao.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.Urls;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.RegexUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

/**
 * 手机快速注册 获取验证码
 */
public class RegisterSmsActivity extends BaseActivity implements View.OnClickListener{

    private EditText etUser,etPhone,etSms;
    private TextView tvGetSms, tvSubmit,tvAgreement,tvToLogin,tvContactUs;
    private CheckBox chkxieyi;
    /**
     * maxTime and currentTime drive the countdown: currentTime counts the ticks already shown, and
     * the request button stays locked while it is below maxTime.
     */
    private int maxTime = 60;
    private int currentTime = 0;

    Handler handler = new Handler();
    /**
     * Each tick runs on the main looper and reposts itself one second later. Trace: the run with
     * currentTime 0 shows 60 seconds; the run with currentTime 59 shows 1; the next run finds
     * currentTime 60, restores the button and resets currentTime to 0, so a later request starts
     * again from 60.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (currentTime < maxTime) {
                // Setting the button unclickable on every tick keeps onClick from firing, so a
                // second request cannot start another chain of posts while this one runs.
                tvGetSms.setClickable(false);
                tvGetSms.setText("重新获取"+(maxTime - currentTime) + "秒");
                tvGetSms.setBackgroundResource(R.drawable.reg_sms_gray);
                currentTime++;
                handler.postDelayed(runnable, 1000);
            } else {
                tvGetSms.setClickable(true);
                tvGetSms.setText("获取验证码");
                tvGetSms.setBackgroundResource(R.drawable.login_btn);
                currentTime = 0;
            }
        }
    };


    /**
     * 获取验证码
     */
    Handler registercode = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Shows msg.obj as a toast for what 1 or 2; any other what value is ignored.
            switch (msg.what) {
                case 1:
                    ToastUtil.show(BaseApplication.getInstance(),msg.obj);//获取验证码成功
                    break;
                case 2:
                    ToastUtil.show(BaseApplication.getInstance(),msg.obj);//获取验证码失败
                    break;
            }
            return false;
        }
    });


    /**
     * 验证验证码
     */
    Handler yanzheng = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 1:
                    RegisterPwdActivity.gotoActivity(activity,bundle.getString("username")
                            ,bundle.getString("phonenumber"), bundle.getString("code"));
                    break;
                case 2:
                    // 验证码验证失败
                    ToastUtil.show(bundle.getString("msg"));
                    break;
            }
            return false;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_sms_activity);
        initView();
    }

    private void initView() {
        setTitle("注册");
        etUser = (EditText) findViewById(R.id.etUser);
        etPhone = (EditText) findViewById(R.id.etPhone);
        tvGetSms = (TextView) findViewById(R.id.tvGetSms);
        etSms = (EditText) findViewById(R.id.etSms);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        tvAgreement = (TextView) findViewById(R.id.tvAgreement);
        tvContactUs = (TextView) findViewById(R.id.tvContactUs);
        tvToLogin = (TextView) findViewById(R.id.tvToLogin);
        chkxieyi=(CheckBox) findViewById(R.id.chkxieyi);

        tvAgreement.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvGetSms.setOnClickListener(this);
        tvContactUs.setOnClickListener(this);
        tvToLogin.setOnClickListener(this);

        // Builds a spannable copy of the layout's agreement text. Each clickable range starts at a
        // "《" and covers six characters, so the text must contain "《" with at least six characters
        // from it on, or setSpan throws. Example: a "《" at index 7 gives a link over characters 7
        // to 13.
        String text = tvAgreement.getText().toString();
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(text);

        int start = text.indexOf("《");
        LogUtil.i("start======="+start);
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The link opens its page through WebActivity using the application context.
                WebActivity.gotoActivity(getApplication(),null,"https://www.service.example/android_yonghuxieyi.html");

            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.mainColor));
                ds.setUnderlineText(false);
            }

        }, start, start+ 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // lastIndexOf finds the final "《", so when there are two bracketed titles the second link
        // lands on the second one; when there is only one, both spans cover the same range.
        int end = text.lastIndexOf("《");
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.gotoActivity(getApplication(),null,"https://www.service.example/android_yinsizhengce.html");

            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.mainColor));
                ds.setUnderlineText(false);
            }

        }, end, end + 6, 0);



        // LinkMovementMethod is what routes touches to ClickableSpan.onClick; without it the spans
        // are only coloured.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(style, TextView.BufferType.SPANNABLE);
    }

    /**
     * Uses the application context, which is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed
     * for startActivity to work from it.
     */
    public static void gotoActivity(){
        Intent intent = new Intent(BaseApplication.getInstance(),RegisterSmsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstance().startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tvSubmit://下一步
                // Only the next step and the code request are blocked until the agreement box is
                // ticked; the contact and login links are not.
                if (!chkxieyi.isChecked()) {
                    ToastUtil.show("请阅读并同意用户协议和隐私政策");
                    return;
                }

                next();
                break;
            case R.id.tvGetSms://获取验证码

                if (!chkxieyi.isChecked()) {
                    ToastUtil.show("请阅读并同意用户协议和隐私政策");
                    return;
                }

                getSmsCode();
                break;
            case R.id.tvContactUs://联系我们
                ContactUsActivity.gotoActivity(this);
                break;
            case R.id.tvToLogin://登录
                LoginActivity.gotoActivity(this);
                break;
        }
    }


    /**
     * 获取验证
     */
    private void getSmsCode() {
        // Both fields are checked for emptiness before the pattern checks, so an empty field gets
        // the "please enter" toast rather than the rule-violation toast.
        final String userName = etUser.getText().toString();
        final String phoneNum = etPhone.getText().toString();
        if (TextUtils.isEmpty(userName)){
            ToastUtil.show("请输入用户名");
            return;
        }

        if (TextUtils.isEmpty(phoneNum)){
            ToastUtil.show("请输入手机号");
            return;
        }
        if (!RegexUtil.isUserName(userName)){
            ToastUtil.show("用户名不符合规则");
            return;
        }
        if (!RegexUtil.isPhoneNum(phoneNum)){
            ToastUtil.show("手机号不符合规则");
            return;
        }


        // The countdown starts as soon as the request is queued, not when the server answers, so a
        // failed send still locks the button for the full 60 ticks.
        sendSmsCode();
        handler.postDelayed(runnable,0);
    }

    /**
     * Reads both fields again instead of taking them from getSmsCode. The server's msg is shown
     * for a reply, and the callback's text is shown for a failure.
     */
    private void sendSmsCode() {
        final String phoneNum = etPhone.getText().toString();
        final String userName = etUser.getText().toString();


        PostRequest url = Api.getSingleton().httpRequest_RegisterSendCode(userName,phoneNum);
        HttpRequest.getSingleton().okhttpPost(url, new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String value) {
                JSONObject jsonObject = JSONObject.parseObject(value);
                String code= jsonObject.getString("code");
                ToastUtil.show(jsonObject.getString("msg"));
            }
            @Override
            public void onFailed(String value) {
                ToastUtil.show(value);
            }
        });
    }


    /**
     * 点击下一步回调
     */
    private void next() {
        // Here only the SMS code gets a pattern check, and it runs first; username and phone are
        // only checked for emptiness.
        final String userName = etUser.getText().toString();
        final String phoneNum = etPhone.getText().toString();
        final String smsCode = etSms.getText().toString();
        //验证输入
        if (!RegexUtil.isSmsCode(smsCode)) {
            ToastUtil.show("验证码不符合规则");
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.show("请输入用户名");
            return;
        }

        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.show("请输入手机号");
            return;
        }

        // Uri.Builder percent-encodes each query value, so a username containing spaces or '&'
        // stays a single parameter.
        Uri.Builder builder = Uri.parse(Urls.signup_check_all).buildUpon();
        builder.appendQueryParameter("username", userName);
        builder.appendQueryParameter("phonenumber", phoneNum);
        builder.appendQueryParameter("code", smsCode);
        GetRequest request = EasyHttp.get(builder.toString());
        HttpRequest.getSingleton().okhttpGet(request, new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String value) {

                JSONObject jsonObject = JSONObject.parseObject(value);
                String code = jsonObject.getString("code");
                String msg = jsonObject.getString("msg");

                Message message = new Message();
                Bundle bundle = new Bundle();
                // Only the literal code "OperationSuccess" counts as success; any other code goes
                // to what 2 with the server msg.
                if (code.equals("OperationSuccess")) {
                    message.what = 1;//验证码验证成功
                    bundle.putString("username", userName);
                    bundle.putString("phonenumber", phoneNum);
                    bundle.putString("code", smsCode);
                    bundle.putString("msg", msg);
                } else {
                    message.what = 2;
                    bundle.putString("msg", msg);
                }

                message.setData(bundle);

                // Routing through yanzheng runs the navigation or the toast on the main thread
                // that owns that handler.
                yanzheng.sendMessage(message);
            }

            @Override
            public void onFailed(String value) {
                ToastUtil.show(value);
            }
        });
    }
}
