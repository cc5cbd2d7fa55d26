/*
 * Shows the new_my layout under a user agreement and privacy policy title. onClick opens
 * WebActivity on one of two web pages, chosen by the id of the clicked view.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solbeto.kefubao.R;

public class FuWuActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_my);
        setTitle("用户协议和用户隐私政策");
    }

    public static void gotoActivity(Activity activity) {
        Intent intent = new Intent(activity, FuWuActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Id fuwu opens the agreement page and yinsi the privacy page; any other id does nothing. The
     * application context is passed to WebActivity rather than the activity.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fuwu:
                WebActivity.gotoActivity( getApplication(),null,"https://www.service.example/android_yonghuxieyi.html");
                break;
            case R.id.yinsi:
                WebActivity.gotoActivity( getApplication(),null,"https://www.service.example/android_yinsizhengce.html");
                break;

        }
    }
}
