/*
 * Checks that the three fields are filled, in the order user name, job number, password, and shows
 * one prompt for the first empty field. Otherwise it posts a trade verification built by Api
 * through HttpRequest. On success it reads session_id from the reply, saves it with SPUtil and
 * opens AgainPayChoseJobActivity with it; on failure it shows the error text.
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

/**
 * First step of the self-service renewal from the login screen (自助续费): verifies the account
 * (用户名, 工号, 密码) for a trade and opens the job number choice with the returned session id,
 * which is also stored for WeChat's answer (WXPayEntryActivity).
 */
public class AgainPayValidateActivity extends BaseActivity implements View.OnClickListener {

    private EditText etUser, etJobNum, etPwd;
    private TextView tvSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_again_pay_validate);
        intView();
    }

    public static void gotoActivity(Activity from) {
        Intent intent = new Intent(from, AgainPayValidateActivity.class);
        from.startActivity(intent);
    }

    private void intView() {
        setTitle("自助续费");
        etUser = findViewById(R.id.etUser);
        etJobNum = findViewById(R.id.etJobNum);
        etPwd = findViewById(R.id.etPwd);
        tvSubmit = findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSubmit:
                validateUser();
                break;
        }
    }

    private void validateUser() {
        String username = etUser.getText().toString();
        // Only the job number is trimmed. The user name and password are sent as typed, so a name
        // made only of spaces passes the empty check.
        String number = etJobNum.getText().toString().trim();
        String password = etPwd.getText().toString();
        if (TextUtils.isEmpty(username)) {
            ToastUtil.show("请输入用户名");
        } else if (TextUtils.isEmpty(number)) {
            ToastUtil.show("请输入工号");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.show("请输入密码");
        } else {
            HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_TradeVerify(username, password, number), new HttpRequest.CallBack() {
                @Override
                public void onSuccess(String json) {
                    JSONObject object = JSONObject.parseObject(json);
                    // A reply without session_id gives null, which is then stored and passed on as
                    // is.
                    String session_id = object.getString("session_id");
                    SPUtil.putString(KeyUtil.session_id, session_id); // WXPayEntryActivity reads it there
                    // This screen is not finished, so going back returns to the filled form.
                    AgainPayChoseJobActivity.gotoActivity(AgainPayValidateActivity.this, session_id);
                }

                @Override
                public void onFailed(String error) {
                    ToastUtil.show(error);
                }
            });
        }
    }
}
