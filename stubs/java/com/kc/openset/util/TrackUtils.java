// Stand-in for the OpenSet ad SDK (com.kc.openset): plain, delivers no ad; only the members the gm adapters use.
package com.kc.openset.util;

import android.util.Log;

public class TrackUtils {
    public static String getTrackStr(Exception e) {
        return Log.getStackTraceString(e);
    }
}
