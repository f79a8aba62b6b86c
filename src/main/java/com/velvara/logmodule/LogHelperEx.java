package com.velvara.logmodule;

import android.util.Log;

/**
 * Log helper of the business modules; writes to logcat.
 */
public class LogHelperEx {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
