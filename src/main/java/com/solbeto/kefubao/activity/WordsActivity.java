/*
 * Hosts the script management screen, with public and private scripts as two tabs over a ViewPager
 * of fragments. Callers use gotoActivity, which starts the activity from the application context
 * in a new task. It then shows a loading dialog on the calling activity. That dialog is held in a
 * static field so the new instance can dismiss it in onCreate once its layout is set. Tab titles
 * and fragments use the same order: index 0 is public and index 1 is private.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.BaseFragmentPagerAdapter;
import com.solbeto.kefubao.fragment.HomePrivateFragment;
import com.solbeto.kefubao.fragment.HomePublicFragment;
import com.solbeto.kefubao.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

//话术管理界面
public class WordsActivity extends BaseActivity {
    private TabLayout tabTitle;
    private ViewPager vpContent;

    private static ProgressDialog progressDialog;
    private static AlertDialog dialog;
    /**
     * Static so the static launcher and the new activity instance share it; it holds the most
     * recently built loading dialog.
     */
    private static ACProgressFlower loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.words_activity);
        LogUtil.i("WordsActivity onCreate()");
        // Closes the dialog shown by gotoActivity. If there is none or it is already closed,
        // nothing happens.
        dismissLoadDialog();
        initView();
        initTabLayout();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        LogUtil.i("WordsActivity onWindowFocusChanged()");
        super.onWindowFocusChanged(hasFocus);
    }

    public static void gotoActivity(Activity activity) {
        LogUtil.i("WordsActivity gotoActivity()");
        // Starting from the application context requires FLAG_ACTIVITY_NEW_TASK. The passed
        // activity is used only as the dialog's context.
        Intent intent = new Intent(BaseApplication.getInstance(), WordsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstance().startActivity(intent);
        // startActivity returns before the new activity is created, so the dialog appears first
        // and stays up until the new onCreate dismisses it.
        showLoadDialog(activity);
    }

    //初始化控件
    private void initView() {
        tabTitle = (TabLayout) findViewById(R.id.tabTitle);
        vpContent = (ViewPager) findViewById(R.id.vpContent);
    }

    //初始化TabLayout
    private void initTabLayout() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new HomePublicFragment());
        fragmentList.add(new HomePrivateFragment());

        tabTitle.setTabMode(TabLayout.MODE_FIXED);
        ArrayList<String> titles = new ArrayList<>();
        titles.add("公共话术");
        titles.add("私人话术");
        // setupWithViewPager below repopulates the tabs from the adapter, which is given this same
        // titles list.
        for (int i = 0; i < titles.size(); i++) {
            String title = titles.get(i);
            tabTitle.addTab(tabTitle.newTab().setText(title));
        }

        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        vpContent.setAdapter(adapter);

        tabTitle.setupWithViewPager(vpContent);
        // With two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate either.
        vpContent.setOffscreenPageLimit(2);
    }

    private static void showLoadDialog(Context context) {
        loadDialog = new ACProgressFlower.Builder(context)
                .direction(100)
                .themeColor(Color.WHITE)
                .text("加载中")
                .fadeColor(Color.DKGRAY).build();
        // A system-alert window needs the overlay permission; it lets the dialog show over the
        // activity being launched.
        // Without the permission it shows as an ordinary dialog of the calling activity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
            // From Android O onward apps must use TYPE_APPLICATION_OVERLAY. Older versions use
            // TYPE_SYSTEM_ALERT.
            loadDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        loadDialog.show();
    }

    private void dismissLoadDialog() {
        // The null check covers an activity started without going through gotoActivity, where no
        // dialog was ever built.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }
}
