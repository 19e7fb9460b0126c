// Stand-in for the map SDK's com.baidu.mapapi.SDKInitializer: nothing to start here, so the calls are plain.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {}

    public static void setAgreePrivacy(Context context, boolean agree) {}

    public static void setApiKey(String key) {}
}
