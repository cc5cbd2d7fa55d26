/*
 * Stores small values in one private SharedPreferences file, fetched from the application instance
 * on every call, so callers need no Context. Writes use apply, which updates the in-memory copy at
 * once and writes to disk in the background, so a read right after a put already sees the new
 * value.
 */
package com.solbeto.kefubao.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solbeto.kefubao.BaseApplication;

/**
 * SharedPreferences 存取（键见 KeyUtil）。未保存的键：字符串为null，整数为0，布尔为false
 */
public class SPUtil {
    private static final String NAME = "kefubao";

    private static SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return sp().getString(key, null);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static int getInt(String key) {
        return sp().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean contains(String key) {
        return sp().contains(key);
    }

    public static void removeAllData() {
        // Removes every key in this preferences file.
        sp().edit().clear().apply();
    }
}
