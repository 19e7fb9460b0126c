// Stand-in for Umeng union ads (com.umeng.union): delivers no ad; every splash load reports failure.
package com.umeng.union.api;

import android.view.View;

public interface UMUnionApi {
    enum AdType { SPLASH }

    interface AdLoadListener<T> {
        void onFailure(AdType type, String message);

        void onSuccess(AdType type, T ad);
    }

    interface SplashAdListener {
        void onDismissed();

        void onExposed();

        void onClicked(View view);

        void onError(int code, String message);
    }
}
