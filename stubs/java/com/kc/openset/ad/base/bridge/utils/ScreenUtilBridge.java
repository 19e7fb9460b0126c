// Stand-in for the OpenSet ad SDK (com.kc.openset): plain, delivers no ad; only the members the gm adapters use.
package com.kc.openset.ad.base.bridge.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtilBridge {
    public static DisplayMetrics getMetrics(Context context) {
        return (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics();
    }
}
