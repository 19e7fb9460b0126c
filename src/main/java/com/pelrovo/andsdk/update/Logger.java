/*
 * Forwards log messages to android.util.Log under one fixed tag, with a static method per log
 * level, some taking a Throwable, each returning Log's result.
 */
package com.pelrovo.andsdk.update;

import android.util.Log;

class Logger {
    private static final String TAG = "update";

    public static int d(String msg) {
        return Log.d(TAG, msg);
    }

    public static int e(String msg) {
        return Log.e(TAG, msg);
    }

    public static int i(String msg) {
        return Log.i(TAG, msg);
    }

    public static int v(String msg) {
        return Log.v(TAG, msg);
    }

    public static int w(String msg) {
        return Log.w(TAG, msg);
    }

    public static int d(String msg, Throwable tr) {
        return Log.d(TAG, msg, tr);
    }

    public static int e(String msg, Throwable tr) {
        return Log.e(TAG, msg, tr);
    }

    public static int i(String msg, Throwable tr) {
        return Log.i(TAG, msg, tr);
    }

    public static int v(String msg, Throwable tr) {
        return Log.v(TAG, msg, tr);
    }

    /**
     * Logs only the throwable, with no message; the file checks use it to record caught
     * exceptions.
     */
    public static int w(Throwable tr) {
        return Log.w(TAG, tr);
    }

    public static int w(String msg, Throwable tr) {
        return Log.w(TAG, msg, tr);
    }
}
