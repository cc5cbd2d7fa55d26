/*
 * Forwards log calls to android.util.Log, using a fixed default tag when only a value is given.
 */
package com.solbeto.kefubao.utils;

import android.util.Log;

public class LogUtil {

    private static String logTag = "打印日志";

    public static void i(String tag, String value) {
        Log.i(tag, value);
    }

    public static void i(Object arugument) {
        // Concatenating with "" turns null into the text "null" and calls toString on anything
        // else, so any object can be logged without a null check.
        String value = arugument + "";
        Log.i(logTag, value);
    }

    public static void e(Object arugument) {
        String value = arugument + "";
        Log.e(logTag, value);
    }

    public static void e(String tag, String value) {
        Log.e(tag, value);
    }

    public static void w(Object arugument) {
        String value = arugument + "";
        Log.w(logTag, value);
    }

    public static void w(String tag, String value) {
        Log.w(tag, value);
    }

    public static void d(Object arugument) {
        String value = arugument + "";
        Log.d(logTag, value);
    }
    public static void d(String tag, String value) {
        Log.d(tag, value);
    }

}
