/*
 * Entry screen for a password change, carrying a staff_id from the intent. Only the stored job
 * number "1001" may open it. Submit runs pwdCheck, which prompts when the old-password field is
 * empty.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;

public class ChangePwdValidateActivity extends BaseActivity implements View.OnClickListener {
     private EditText etPwd;
     private TextView tvCancel,tvSubmit;
     private String staff_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_pwd_validate_activity);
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
     * Checks the job number stored under KeyUtil.jobNum. Any other value shows a no-permission
     * toast and starts nothing. Otherwise staff_id is forwarded under the key that getBundle
     * reads.
     */
    public static void gotoActivity(Activity from,String staff_id){
        if (!SPUtil.getString(KeyUtil.jobNum).equals("1001")){
            ToastUtil.show("无操作权限！");
            return;
        }
        Intent intent = new Intent(from,ChangePwdValidateActivity.class);
        intent.putExtra("staff_id",staff_id);
        from.startActivity(intent);
    }

    private void initView() {
        setTitle("修改密码");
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
                pwdCheck();
                break;
        }
    }

    /**
     * Reads the old-password field and shows a prompt toast when it is empty.
     */
    private void pwdCheck() {
        String oldPwd = etPwd.getText().toString();
        if(TextUtils.isEmpty(oldPwd)){
            ToastUtil.show("请输入旧密码");
        }
    }
}
