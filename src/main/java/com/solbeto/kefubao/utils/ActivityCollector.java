/*
 * Static shortcuts onto the ActivityManagerUtil singleton. Adding goes through addActivity, so
 * registering the same activity twice keeps a single entry.
 */
package com.solbeto.kefubao.utils;

import android.app.Activity;

/**
 * 活动收集器：界面记在 ActivityManagerUtil 的栈里，finishAll关闭所有收集到的界面
 */
public class ActivityCollector {

    public static void addActivity(Activity activity) {
        ActivityManagerUtil.getInstance().addActivity(activity);
    }

    public static void finishAll() {
        ActivityManagerUtil.getInstance().finishAllActivity();
    }
}
