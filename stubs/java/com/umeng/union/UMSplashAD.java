// Stand-in for Umeng union ads (com.umeng.union): delivers no ad; every splash load reports failure.
package com.umeng.union;

import android.view.ViewGroup;

import com.umeng.union.api.UMUnionApi;

public interface UMSplashAD {
    void setAdEventListener(UMUnionApi.SplashAdListener listener);

    void show(ViewGroup container);
}
