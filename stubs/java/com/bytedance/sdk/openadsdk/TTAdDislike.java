// Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk): delivers no ad; every load reports onError.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    void setDislikeInteractionCallback(DislikeInteractionCallback callback);

    void showDislikeDialog();

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
