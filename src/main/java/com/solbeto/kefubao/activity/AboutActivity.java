/*
 * Shows the about screen and fills its version label from AppUtil.getVersionName; gotoActivity
 * opens it with no extras.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.utils.AppUtil;

/**
 * "关于" page: the app icon, its name and the installed version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle("关于");
        TextView tvVersion = findViewById(R.id.tvVersion);
        // The label is the text 版本: followed directly by the version name, with no space.
        tvVersion.setText("版本:" + AppUtil.getVersionName());
    }

    public static void gotoActivity(Activity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }
}
