/*
 * Reports whether the app currently holds every permission in a fixed list. On API 23 and above it
 * checks each permission and returns true only when none is missing. Below API 23 it returns false
 * without checking anything.
 */
package com.solbeto.kefubao.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    /**
     * The permissions GetPermission checks. permissionCode gives a caller a request code to use
     * with its own runtime permission request.
     */
    public  static String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.INTERNET
    };
    public static int permissionCode = 100; //请求码

    public static boolean GetPermission(Activity mActivity) {
        boolean hasAllPermissions = false;
        // Runtime permission checks apply only from Android M (API 23); on older versions the
        // method falls through to false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //创建一个mPermissionList，逐个判断哪些权限未授予，未授予的权限存储到mPerrrmissionList中
            List<String> mPermissionList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // The ungranted permissions are collected, but only the list's size decides the
                // result.
                if (ContextCompat.checkSelfPermission(mActivity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            if (mPermissionList.size() > 0) {//有权限没有通过
                hasAllPermissions = false;
            } else {
                //说明权限都已经通过
                hasAllPermissions = true;
            }
        } else {
            hasAllPermissions = false;
        }
        return hasAllPermissions;
    }

}
