/*
 * Lets the user set a new password, using a SessionId and a title string passed in the launching
 * Intent. Submit checks the two entries locally, then sends the password with SessionId in a PUT
 * built by Api. Any success reply shows a one-button dialog. Confirming the dialog writes false
 * under the auto-login key, finishes every collected activity and opens the login screen. Cancel
 * just closes this screen.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.utils.ActivityCollector;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.RegexUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.ConstomDialog;
import com.zhouyou.http.request.PutRequest;

public class ResetPwdResetActivity extends BaseActivity implements View.OnClickListener{

    private EditText etPwd,etAgainPwd;
    private TextView tvCancel,tvSubmit,tvNote;
    private String type;
    private String SessionId;
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_pwd_reset_activity);
        getBundle();
        initView();
    }

    /**
     * Both extras come from gotoActivity; type becomes the screen title and SessionId goes with
     * the reset request.
     */
    private void getBundle() {
        Intent intent = getIntent();
        Bundle bundle =intent.getExtras();
        type = bundle.getString("type");
        SessionId = bundle.getString("SessionId");
    }

    public static void gotoActivity(Activity activity,String type,String SessionId){
        Intent intent = new Intent(activity,ResetPwdResetActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("SessionId",SessionId);
        activity.startActivity(intent);
    }

    private void initView() {
        setTitle(type);
        etPwd = (EditText) findViewById(R.id.etPwd);
        etAgainPwd = (EditText) findViewById(R.id.etAgainPwd);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        tvNote = (TextView) findViewById(R.id.tvNote);

        tvCancel.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);


        Util.setHtmlExplain(tvNote,"说明：","该密码是工号1001的登录密码");

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tvCancel:
                finish();
                break;
            case R.id.tvSubmit:
                resetPwd();
                break;
        }
    }

    private void resetPwd() {
        final String pwd = etPwd.getText().toString();
        String againPwd = etAgainPwd.getText().toString();


        // The checks run in order: both filled, then equal, then the strength rule. The rule is
        // applied to pwd only, because equality already makes againPwd the same.
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(againPwd)){
            ToastUtil.show("请检查输入");
            return;
        }
        if (!pwd.equals(againPwd)){
            ToastUtil.show("两次输入密码不一致");
            return;

        }

        if (!RegexUtil.isPwdClear(pwd)){
            ToastUtil.show("请输入6-20位的字母、数字和符号组合");
            return;
        }
        // Only pwd and SessionId go to the server; againPwd is used only for the local match.
        PutRequest url = Api.getSingleton().httpRequest_ResetPasswordGod(pwd,SessionId);
        HttpRequest.getSingleton().okhttpPut(url, new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String value) {
                JSONObject jsonObject = JSONObject.parseObject(value);
                String code=jsonObject.getString("code");
                String msg = jsonObject.getString("msg");
                /*
                * 跳转到登录界面，重新登录
                */
                showDialog();
            }

            @Override
            public void onFailed(String value) {
                ToastUtil.show(value);
            }
        });
    }


    /**
     * mdialog is a local that both anonymous listeners capture, so each listener dismisses the
     * same dialog instance it was attached to.
     */
    public void showDialog(){
        ConstomDialog mdialog = new ConstomDialog(this);
        mdialog.setTitleTv("提示");
        mdialog.setTv("工号1001的密码已变更,立即前往登陆。");
        // The cancel control is hidden, so the exit button is the path offered to the user.
        mdialog.setCancelVis(false);
        mdialog.setOnExitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdialog.isShowing()){
                    mdialog.dismiss();
                    // Writes false under KeyUtil.loginAuto before the activity stack is torn down.
                    SPUtil.putBoolean(KeyUtil.loginAuto,false);
                    // finishAll closes the collected activities, finish covers this one, and
                    // LoginActivity is then started as the new screen.
                    ActivityCollector.finishAll();//关闭所有活动
                    finish();
                    LoginActivity.gotoActivity(activity);
                }
            }
        });

        mdialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdialog !=null && mdialog.isShowing()){
                    mdialog.dismiss();
                    // The cancel path dismisses the dialog and hands over to
                    // BaseApplication.exit() instead of opening login.
                    BaseApplication.getInstance().exit();
                }
            }
        });
        mdialog.show();
    }
}
