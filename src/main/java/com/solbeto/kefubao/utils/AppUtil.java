/*
 * Reads the app's own version name from PackageManager, using the BaseApplication instance as the
 * context.
 */
package com.solbeto.kefubao.utils;

import android.content.pm.PackageManager;

import com.solbeto.kefubao.BaseApplication;

/**
 * 应用信息
 */
public class AppUtil {

    //当前版本名，如 "1.0.0"
    public static String getVersionName() {
        BaseApplication app = BaseApplication.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
