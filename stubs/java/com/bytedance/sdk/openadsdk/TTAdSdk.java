// Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk): delivers no ad; every load reports onError.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config) {
    }

    /** No ad service here: start always reports failure. */
    public static void start(Callback callback) {
        callback.fail(-1, "no ad SDK");
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
