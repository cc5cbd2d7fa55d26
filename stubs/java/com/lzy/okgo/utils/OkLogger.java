// Stand-in for OkGo's OkLogger: writes a request's exception to the log.
package com.lzy.okgo.utils;

import android.util.Log;

public class OkLogger {

    private static final String TAG = "OkGo";

    public static void printStackTrace(Throwable t) {
        if (t != null) {
            Log.w(TAG, t.getMessage(), t);
        }
    }
}
