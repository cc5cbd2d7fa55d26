/*
 * Base screen that sets orientation by device type, shows a default title layout and registers
 * each new instance with ActivityManagerUtil, ActivityCollector and the application. Subclasses
 * call super.onCreate first and may replace the layout afterwards. That is why setTitle and
 * goneBack look their views up on each call instead of relying on the field cached by initView.
 */
package com.solbeto.kefubao.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.utils.ActivityCollector;
import com.solbeto.kefubao.utils.ActivityManagerUtil;
import com.solbeto.kefubao.utils.SystemUtil;

public class BaseActivity extends AppCompatActivity {
    public FragmentActivity activity;
    public ActivityManagerUtil activityManagerUtil;
    public Context context;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //解决平板方向问题
        if (SystemUtil.isPad(BaseApplication.getInstance())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // A later setContentView in a subclass replaces this layout, so the tvTitle cached below
        // can belong to a layout that is no longer shown.
        setContentView(R.layout.include_title);
        initView();
        //设置上下文
        activity = this;
        context = this;
        //设置activity管理器
        activityManagerUtil = ActivityManagerUtil.getInstance();
        // pushOneActivity is matched by popOneActivity in onDestroy; the other three registrations
        // are not removed in this class.
        activityManagerUtil.pushOneActivity(this);
        activityManagerUtil.addActivity(this);
        //收集活动
        ActivityCollector.addActivity(this);
        BaseApplication.getInstance().addActivity(this);
    }

    private void initView() {
        tvTitle = findViewById(R.id.tvTitle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityManagerUtil.popOneActivity(this);
    }

    /**
     * Has the signature an android:onClick layout attribute needs, so a view can close the screen.
     */
    public void finish(View view) {
        finish();
    }

    @Override
    public void setTitle(CharSequence title) {
        // The current layout must contain tvTitle, or setText throws on null.
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(title);
    }

    public void goneBack() {
        // The current layout must contain ivBack.
        ImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change, tablets use SCREEN_ORIENTATION_USER, which follows the
        // user's rotation setting, instead of the unspecified mode set at creation.
        if (SystemUtil.isPad(BaseApplication.getInstance())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
