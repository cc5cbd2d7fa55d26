/*
 * Lets the user bind a new phone number, using a session id handed over by the phone validation
 * screen. The user first asks for an SMS code, which is posted through OkHttp; its callback passes
 * the result to the Reset handler so the toast appears on the main thread. A Runnable on a second
 * Handler runs a 60-second countdown on the code button at the same time. Submitting sends the
 * number, the code and the session id as a PUT. On success, this screen and the
 * ChangePhoneValidateActivity instance are both closed.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.Urls;
import com.solbeto.kefubao.utils.ActivityManagerUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.RegexUtil;
import com.solbeto.kefubao.utils.RequestParams;
import com.solbeto.kefubao.utils.ToastUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ChangePhoneResetActivity extends BaseActivity implements View.OnClickListener {
    private EditText etPhone,etSms;
    private TextView tvCancel,tvSubmit,tvNote,tvGetSms;
    /**
     * maxTime is the countdown length in one-second ticks. currentTime counts the ticks already
     * shown, and it goes back to 0 when the countdown ends so the next request starts from the
     * full 60.
     */
    private int maxTime = 60,currentTime = 0;
    /**
     * Issued by the validation step's response and passed to the reset request in changePhone.
     */
    private String session_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_phone_reset_activity);
        getBundle();
        initView();
    }

    /**
     * Expects the activity to be started through gotoActivity, so that the extras bundle exists
     * and holds session_id under the same key.
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        session_id = bundle.getString("session_id");
    }

    /**
     * Puts session_id under the key that getBundle later reads.
     */
    public static void gotoActivity(Activity from,String session_id){
        Intent intent = new Intent(from,ChangePhoneResetActivity.class);
        intent.putExtra("session_id",session_id);
        from.startActivity(intent);
    }

    private void initView() {
        setTitle("更换手机");
        etPhone = (EditText) findViewById(R.id.etPhone);
        etSms = (EditText) findViewById(R.id.etSms);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        tvNote = (TextView) findViewById(R.id.tvNote);
        tvGetSms = (TextView) findViewById(R.id.tvGetSms);

        tvCancel.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvGetSms.setOnClickListener(this);
        // Colours only the leading label through the font tag and leaves the rest of the note in
        // the default text colour.
        tvNote.setText(Html.fromHtml("<font color=\"#FF6600\">说明：</font>请牢记新手机号，忘记密码找回时需短信验证。"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvCancel:
                finish();
                break;
            case R.id.tvSubmit:
                changePhone();
                break;
            case R.id.tvGetSms:
                getSmsCode();
                break;
        }
    }

    /**
     * The number must be non-empty and then pass RegexUtil.isPhoneNum. Only the first failing
     * check shows its toast. When both pass, the request is sent and the countdown starts at once
     * (delay 0), so the button locks before the server replies.
     */
    private void getSmsCode() {
        String phone = etPhone.getText().toString();
        if(TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号");
        }else if(!RegexUtil.isPhoneNum(phone)) {
            ToastUtil.show("输入的手机号有误");
        }else {
            sendSmsCode();
            handler.postDelayed(runnable, 0);
        }
    }
 /**
  * Created during field initialisation, so it is bound to the main looper and the runnable may
  * touch views.
  */
 Handler handler = new Handler();
    // Countdown on the SMS button, ticking once per second until maxTime
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Traced: the first run shows 60 (60 - 0), then each 1000 ms tick shows one less, down
            // to 1. When currentTime reaches 60 the button becomes clickable again with its
            // original text and background.
            if (currentTime < maxTime) {
                // Making the view unclickable during the countdown stops a second code request
                // until the timer ends.
                tvGetSms.setClickable(false);
                tvGetSms.setText("重新获取" + (maxTime - currentTime) + "秒");
                tvGetSms.setBackgroundResource(R.drawable.reg_sms_gray);
                currentTime++;
                handler.postDelayed(this, 1000);
            } else {
                tvGetSms.setClickable(true);
                tvGetSms.setText("获取验证码");
                tvGetSms.setBackgroundResource(R.drawable.login_btn);
                currentTime = 0;
            }
        }
    };

    /**
     * Posts the JSON body {"phonenumber": value} to the send-code URL. The response is parsed on
     * OkHttp's callback thread, so the result goes back through the Reset handler rather than
     * updating views here.
     */
    private void sendSmsCode() {
        // Created before the request and filled in inside the callback, which is why it is final.
        final Message message = new Message();
        String etPwd1 = etPhone.getText().toString();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phonenumber",etPwd1);
        String content = jsonObject.toString();
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType,content);
        Request.Builder builder = new Request.Builder()
                .url(Urls.rebind_phonenumber_send_code)
                .post(requestBody);
        HttpRequest.getSingleton().okhttpPost(builder, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responsebody = response.body().string();
                LogUtil.i("onResponse responsebody===" + responsebody);
                JSONObject staffInfo = JSONObject.parseObject(responsebody);//json格式解析
                String code = staffInfo.getString("code");
                String msg = staffInfo.getString("msg");
                // OperationSuccess maps to what 3 and any other code, except SessionExpired, maps
                // to what 4; both carry the server msg as obj.
                if (code.equals("OperationSuccess")) {
                    message.what = 3;
                    message.obj = msg;
                }else if(code.equals("SessionExpired")){
                    // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
                    // needed to start the expired-session dialog from it.
                    Intent intent = new Intent(BaseApplication.getInstance(), SessionExpiredDialogActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApplication.getInstance().startActivity(intent);
                } else {
                    message.what = 4;
                    message.obj = msg;
                }
                // In the SessionExpired branch, what stays 0, which matches no case in Reset, so
                // only the dialog appears and no toast.
                Reset.sendMessage(message);
            }
        });
    }

    /**
     * Runs on the main thread. Each case toasts msg.obj; case 1 also closes this screen and the
     * validation screen below it.
     */
    Handler Reset = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    //修改成功
                    finish();
                    ActivityManagerUtil.getInstance()
                            .finishOneActivity(ChangePhoneValidateActivity.class.getName());
                    ToastUtil.show(msg.obj);
                    break;
                case 2:
                    //失败
                    ToastUtil.show(msg.obj);
                    break;
                case 3:
                    //验证码成功
                    ToastUtil.show(msg.obj);
                    break;
                case 4:
                    //验证码失败
                    ToastUtil.show(msg.obj);
                    break;
            }

            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    /**
     * The checks run in order: number empty, number format, code empty, code format
     * (RegexUtil.isSmsCode). Only the first failure is shown. Api builds the PUT from the phone,
     * the code and session_id.
     */
    private void changePhone() {
        String phone = etPhone.getText().toString();
        String smsCode = etSms.getText().toString();

        if(TextUtils.isEmpty(phone)){
            ToastUtil.show("请输入手机号");
        } else if(!RegexUtil.isPhoneNum(phone)){
            ToastUtil.show("输入的手机号有误");
        } else if(TextUtils.isEmpty(smsCode)){
            ToastUtil.show("请输入短信验证码");
        }else if(!RegexUtil.isSmsCode(smsCode)){
            ToastUtil.show("输入的验证码有误");
        }else {
            RequestParams params = new RequestParams();
            params.put("phonenumber",phone);
            params.put("code",smsCode);
            HttpRequest.getSingleton().okhttpPut(Api.getSingleton()
                            .httpRequest_ResetPhone(phone,smsCode,session_id),
                    new HttpRequest.CallBack() {
                        @Override
                        public void onSuccess(String json) {
                            JSONObject object = JSONObject.parseObject(json);
                            String code = object.getString("code");
                            String msg = object.getString("msg");
                            // Closes this screen and, through ActivityManagerUtil, the earlier
                            // validation screen, so the user returns to the screen that began the
                            // change.
                            finish();
                            ActivityManagerUtil.getInstance()
                                    .finishOneActivity(ChangePhoneValidateActivity.class.getName());
                            ToastUtil.show(msg);
                        }

                        @Override
                        public void onFailed(String error) {
                            ToastUtil.show(error);
                        }
                    });

        }
    }
}
