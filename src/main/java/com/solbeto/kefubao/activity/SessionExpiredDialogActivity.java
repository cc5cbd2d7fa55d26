/*
 * Dialog-sized screen shown when the login session is no longer valid. It sizes its window to part
 * of the display and offers a single exit button. That button clears auto-login, finishes all
 * collected activities and opens the login screen. Back sends the task to the background instead
 * of closing the dialog.
 */
package com.solbeto.kefubao.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.utils.ActivityCollector;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;

public class SessionExpiredDialogActivity extends BaseActivity{
    private TextView title;
    private Button button_cancel;
    private Button button_exit;
    private TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        setDisplay();
        tv = (TextView) findViewById(R.id.title);
        title = (TextView) findViewById(R.id.Tv_title);
        button_cancel = (Button) findViewById(R.id.btn_cancel);
        button_exit = (Button) findViewById(R.id.btn_exit);

        // Only the exit button is offered, so the user can't dismiss the notice and keep going.
        button_cancel.setVisibility(View.GONE);
            LogUtil.i("进来了SessionExpiredDialogActivity");
            tv.setText("您的账号在其它设备登录或登录超时，确保帐号安全，请重新登录");
            title.setText("提示");
            button_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    // loginAuto is set to false before the login screen opens.
                    SPUtil.putBoolean(KeyUtil.loginAuto,false);
                    ActivityCollector.finishAll();
                    LoginActivity.gotoActivity(activity);
                }
            });

    }
    @Override
    public void onBackPressed() {
        // Back does not dismiss the dialog, so the only way out is the exit button.
        moveTaskToBack(true);
    }

    private void setDisplay() {
        DisplayMetrics d = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // The window takes 30% of the display height and 80% of its width. On a 1920 by 1080
        // display that is 576 by 864 pixels.
        p.height = (int) (d.heightPixels * 0.3);
        p.width = (int) (d.widthPixels * 0.8);
        getWindow().setAttributes(p);
    }
}
