/*
 * Sets a new password for the staff member whose staff_id arrives in the intent. Both entries must
 * be non-empty, must match, and must pass RegexUtil.isPwdClear before Api builds the PUT. If the
 * changed account is the logged-in one, stored as KeyUtil.staff_id, a dialog forces a fresh login.
 * That login turns off auto-login, clears the cache, finishes all activities and opens
 * LoginActivity. Otherwise the screen simply closes with the server message.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.utils.ActivityManagerUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.DataCleanManager;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.RegexUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.view.ConstomDialog;

public class ChangePwdResetActivity extends BaseActivity implements View.OnClickListener {
    private EditText etPwd,etAgainPwd;
    /**
     * Both controls are ImageViews; the back control is the view with id ivBack.
     */
    private ImageView tvCancel,tvSubmit;
    private TextView tvNote;
    private String staff_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_pwd_reset_activity);
        getBundle();
        initView();
    }

    /**
     * Expects the extras set by gotoActivity, with staff_id under the same key.
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        staff_id = bundle.getString("staff_id");

    }

    /**
     * Passes the target staff_id under the key that getBundle reads.
     */
    public static void gotoActivity(Activity from,String staff_id){
        SPUtil.getString(KeyUtil.jobNum);
        Intent intent = new Intent(from,ChangePwdResetActivity.class);
        intent.putExtra("staff_id",staff_id);
        from.startActivity(intent);
    }

    private void initView() {
        setTitle("修改密码");
        etPwd = (EditText) findViewById(R.id.etPwd);
        etAgainPwd = (EditText) findViewById(R.id.etAgainPwd);
        tvCancel = (ImageView) findViewById(R.id.ivBack);
        tvSubmit = (ImageView) findViewById(R.id.tvSubmit);
        tvNote = (TextView) findViewById(R.id.tvNote);
        tvCancel.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvSubmit:
                changePwd();
                break;
        }
    }

    /**
     * Emptiness is checked first, with one generic toast for either blank field, then equality,
     * then format. For example, "abc12345" against "abc1234" stops at the mismatch toast and sends
     * no request.
     */
    private void changePwd() {
        String pwd = etPwd.getText().toString();
        String againPwd = etAgainPwd.getText().toString();
        if(!TextUtils.isEmpty(pwd)&&!TextUtils.isEmpty(againPwd)){
            if(!pwd.equals(againPwd)) {
                ToastUtil.show("两次输入密码不一致");
            }else if(!RegexUtil.isPwdClear(pwd)){
                 ToastUtil.show("请输入8-16位的字母、数字和符号组合");
            }else {
                HttpRequest.getSingleton().okhttpPut(Api.getSingleton()
                                .httpRequest_ResetPassword(staff_id,pwd), new HttpRequest.CallBack() {
                            @Override
                            public void onSuccess(String json) {
                                JSONObject object = JSONObject.parseObject(json);
                                String code = object.getString("code");
                                String msg = object.getString("msg");
                                // The same id means the user changed their own password, so the
                                // dialog leads back to login. A different id means another account
                                // was changed, and the screen just closes.
                                if(staff_id.equals(SPUtil.getString(KeyUtil.staff_id))){
                                   showDialog();
                                }else {
                                    finish();
                                    ToastUtil.show(msg);
                                }
                            }

                            @Override
                            public void onFailed(String error) {
                                ToastUtil.show(error);
                            }
                        });

            }
        }else {
            ToastUtil.show("请检查输入");
        }

    }
     /**
      * Reads the message text from the Message's data Bundle under "msg", not from obj. Case 1
      * uses the same own-account check as onSuccess.
      */
     Handler reset = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            switch (msg.what){
                case 1:
                    //修改成功

                    if(staff_id.equals(SPUtil.getString(KeyUtil.staff_id))){
                        //弹窗
                        showDialog();

                    }else {
                        finish();
                        ToastUtil.show(bundle.getString("msg"));
                    }
                    break;
                case 2:
                    //失败
                    ToastUtil.show(bundle.getString("msg"));

                    break;
            }

            return false;
        }
    });

    /**
     * The dialog hides its cancel button, so its exit action is the way out that logs the user
     * out.
     */
    public void showDialog(){
        final ConstomDialog mdialog = new ConstomDialog(this);
        mdialog.setTitleTv("修改密码");
        mdialog.setTv("修改密码成功，请重新登录。");
        mdialog.setCancelVis(false);
        mdialog.setOnExitListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mdialog.isShowing()) {
                    mdialog.dismiss();
                    // Auto-login is switched off and the cache cleared before all activities are
                    // finished and LoginActivity is opened.
                    SPUtil.putBoolean(KeyUtil.loginAuto,false);
                    DataCleanManager.clearAllCache(BaseApplication.getInstance());
                    ActivityManagerUtil.getInstance().finishAllActivity();
                    LoginActivity.gotoActivity(activity);
                    finish();
                }
            }
        });
        // Only closes the dialog and this screen, with none of the logout steps.
        mdialog.setOnCancelListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mdialog != null && mdialog.isShowing()) {
                    mdialog.dismiss();
                    finish();
                }
            }
        });
        mdialog.show();
    }
}
