// Stand-in for the OpenSet ad SDK (com.kc.openset): plain, delivers no ad; only the members the gm adapters use.
package com.kc.openset.util;

import android.content.Context;

public class ContextUtils {
    /** The SDK's init would set this; nothing does here. */
    public static Context getContext() {
        return null;
    }
}
