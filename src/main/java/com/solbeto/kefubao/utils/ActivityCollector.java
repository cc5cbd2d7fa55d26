package com.solbeto.kefubao.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动收集器：finishAll关闭所有收集到的界面
 */
public class ActivityCollector {

    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
