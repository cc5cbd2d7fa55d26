/*
 * Sends each line produced by OkHttp's HttpLoggingInterceptor to Logcat at debug level under one
 * tag.
 */
package com.solbeto.kefubao.utils;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * OkHttp 日志输出到 Logcat
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        Log.d("HttpLogInfo", message);
    }
}
