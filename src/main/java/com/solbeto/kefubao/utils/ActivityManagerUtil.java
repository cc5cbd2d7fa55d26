/*
 * Keeps one lazily created stack of activities, ordered by when they were added. Entries are added
 * by push or add, read from the top by getLastActivity, and removed by pop, finishOneActivity or
 * finishAllActivity.
 */
package com.solbeto.kefubao.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity栈：界面创建时入栈、销毁时出栈，可按类名关闭或全部关闭
 */
public class ActivityManagerUtil {

    private static ActivityManagerUtil instance;
    /**
     * The last element is the most recently added activity.
     */
    private Stack<Activity> activityStack = new Stack<>();

    private ActivityManagerUtil() {
    }

    public static ActivityManagerUtil getInstance() {
        if (instance == null) {
            instance = new ActivityManagerUtil();
        }
        return instance;
    }

    /**
     * 入栈
     */
    public void pushOneActivity(Activity activity) {
        // Unlike addActivity, this does not check for duplicates. An activity pushed twice appears
        // twice, and one popOneActivity call removes only its first occurrence.
        activityStack.add(activity);
    }

    /**
     * 加入栈中（已在栈中则不重复加入）
     */
    public void addActivity(Activity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 出栈
     */
    public void popOneActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 栈顶（最后打开）的界面，栈空时为null
     */
    public Activity getLastActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * 关闭指定类名的界面
     */
    public void finishOneActivity(String className) {
        // Iterates over a copy so that removing from the stack inside the loop cannot disturb the
        // iteration. Every stacked instance of that class is finished, not only the top one.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().getName().equals(className)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 关闭所有界面
     */
    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            // Activities already finishing are left alone. The stack is cleared afterwards either
            // way.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
