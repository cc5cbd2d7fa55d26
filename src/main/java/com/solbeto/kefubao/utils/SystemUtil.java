/*
 * Answers device questions: the screen size class, whether the system reports a HarmonyOS brand,
 * whether a package is installed, and whether storage access is granted. It also triggers a 50 ms
 * vibration. Each method is a single stateless call. The storage check uses the same version split
 * as FileUntil.getSharePermissions, so both agree on what counts as granted.
 */
package com.solbeto.kefubao.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;

import androidx.core.content.ContextCompat;

/**
 * Device checks: tablet, HarmonyOS, installed apps, storage permission, and a short vibration.
 */
public class SystemUtil {

    /**
     * 是否平板（屏幕尺寸为large及以上）
     */
    public static boolean isPad(Context context) {
        // Masks out the size bits of screenLayout. Large and xlarge count as a tablet; small and
        // normal do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 是否鸿蒙系统
     */
    public static boolean isHarmonyOs() {
        try {
            // The class exists only on that vendor's builds. Elsewhere Class.forName throws, and
            // the catch returns false. getOsBrand is static, so the object passed to invoke is
            // ignored.
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildEx.getMethod("getOsBrand").invoke(buildEx);
            return "harmony".equalsIgnoreCase(String.valueOf(osBrand));
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 是否安装了某应用
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra package details. A name the PackageManager cannot find
            // lands in the catch and returns false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 是否有文件读写权限（Android 11及以上为所有文件访问权限）
     */
    public static boolean getFileStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On Android 11 and later, the runtime storage permissions no longer give broad file
            // access, so only the all-files access setting is checked.
            return Environment.isExternalStorageManager();
        }
        // Below R, both permissions must be granted; one alone returns false.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 短振动（长按反馈）
     */
    public static void setVibrator(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Devices without a vibrator are skipped, so this is a no-op on them.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(50);
        }
    }
}
