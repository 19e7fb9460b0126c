// Stand-in for the ByteDance short-video content SDK (com.bytedance.sdk.djx): the presence probe, an init
// that does nothing, and a content load that delivers none (reports onError).
package com.bytedance.sdk.djx;

import android.content.Context;
import android.view.View;

public class DJXSdk {
    public static int a;

    public interface DrawListener {
        void onLoad(View view);

        void onError(int code, String message);
    }

    public static void init(Context context) {
    }

    public static void loadDraw(Context context, String codeId, DrawListener listener) {
        listener.onError(-1, "no ad");
    }
}
