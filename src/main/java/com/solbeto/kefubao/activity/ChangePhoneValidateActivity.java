/*
 * First step of changing the bound phone number. Only the stored job number "1001" may open this
 * screen. The two inputs are posted through a request built by Api. When the reply carries a
 * session_id, ChangePhoneResetActivity is started with it; the server message is shown in every
 * successful reply.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;

public class ChangePhoneValidateActivity extends BaseActivity implements View.OnClickListener {

    private EditText etPhone,etPwd;
    private TextView tvCancel,tvSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_phone_validate_activity);
        intView();
    }

    /**
     * Reads the job number that SPUtil stores under KeyUtil.jobNum. Any other value only shows a
     * toast and starts nothing.
     */
    public static void gotoActivity(Activity from){
        if (!SPUtil.getString(KeyUtil.jobNum).equals("1001")){
            ToastUtil.show("仅账户创建者1001工号可操作！");
            return;
        }
        Intent intent = new Intent(from,ChangePhoneValidateActivity.class);
        from.startActivity(intent);
    }

    private void intView() {
        setTitle("更换手机");
        etPhone = (EditText) findViewById(R.id.etPhone);
        etPwd = (EditText) findViewById(R.id.etPwd);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);

        tvCancel.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvCancel:
                finish();
                break;
            case R.id.tvSubmit:
                validateUser();
                break;
        }
    }

    /**
     * Both fields must be non-empty, and etPwd is checked first. They go to Api in the order pwd,
     * then phone.
     */
    private void validateUser() {
        String pwd = etPwd.getText().toString();
        String phone = etPhone.getText().toString();
        if(TextUtils.isEmpty(pwd)){
            ToastUtil.show("请输入该账户用户名");
        }else if(TextUtils.isEmpty(phone)){
            ToastUtil.show("请输入登录密码");
        }else{
            HttpRequest.getSingleton()
                    .okhttpPost(Api.getSingleton()
                            .httpRequest_RebindPhonenumberVrtifly(pwd,phone), new HttpRequest.CallBack() {
                        @Override
                        public void onSuccess(String json) {
                            JSONObject object = JSONObject.parseObject(json);
                            String code = object.getString("code");
                            String msg = object.getString("msg");
                            String session_id = object.getString("session_id");
                            // Moves on only when the response carries a session_id; otherwise
                            // the message is shown and the screen stays.
                            if (!TextUtils.isEmpty(session_id)) {
                                // This screen stays open beneath the reset screen, which closes it
                                // through ActivityManagerUtil after a successful change.
                                ChangePhoneResetActivity.gotoActivity(ChangePhoneValidateActivity.this,session_id);
                            }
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
