/*
 * Loads one view from the short-video content SDK and reports it to the video content bridge.
 * toLoadAd runs through ThreadUtils.runOnThread, stores the view that arrives and reports success,
 * or passes the error code on as a string. Readiness depends only on whether a view is held, and
 * destroyAd drops it.
 */
package com.kc.openset.advertisers.gm.ct;

import android.view.View;

import com.bytedance.sdk.djx.DJXSdk;
import com.kc.openset.ad.base.bridge.BaseVideoContentBridge;
import com.kc.openset.util.ThreadUtils;

/**
 * GroMore 短视频内容（tube）：从短视频内容SDK加载一条内容视图
 */
public class GMCTTuBeAdapter extends BaseVideoContentBridge {

    private static final String TAG = "GMCTTuBeAdapter";
    private static final String ADVERTISERS = "gromore";
    private static final String FRONT = "GM";

    /**
     * The loaded content view; cleared in destroyAd.
     */
    private View mContentView;

    @Override
    public void toLoadAd() {
        ThreadUtils.runOnThread(() -> DJXSdk.loadDraw(getContext(), getPosId(), new DJXSdk.DrawListener() {
            @Override
            public void onLoad(View view) {
                mContentView = view;
                doAdLoadSuccess();
            }

            @Override
            public void onError(int code, String message) {
                doAdLoadFailed(String.valueOf(code), message);
            }
        }));
    }

    @Override
    public boolean isUsable() {
        // Usable as soon as any view has arrived. Nothing else about the content is checked.
        return mContentView != null;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public String getAdvertisers() {
        return ADVERTISERS;
    }

    @Override
    public String getAdFront() {
        return FRONT;
    }

    @Override
    public void destroyAd() {
        // Only drops the reference. No release call is made on the view.
        mContentView = null;
    }
}
