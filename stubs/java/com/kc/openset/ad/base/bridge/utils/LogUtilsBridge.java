// Stand-in for the OpenSet ad SDK (com.kc.openset): plain, delivers no ad; only the members the gm adapters use.
package com.kc.openset.ad.base.bridge.utils;

import android.util.Log;

public class LogUtilsBridge {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void writeD(String tag, String msg) {
        Log.d(tag, msg);
    }
}
