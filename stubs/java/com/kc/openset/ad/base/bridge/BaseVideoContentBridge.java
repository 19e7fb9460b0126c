// Stand-in for the OpenSet ad SDK (com.kc.openset): plain, delivers no ad; only the members the gm adapters use.
package com.kc.openset.ad.base.bridge;

/** Base of a short-video content adapter: content is not bid on, so it has no price. */
public abstract class BaseVideoContentBridge extends BaseAdBridge {
    @Override
    public String getRawEcpm() {
        return null;
    }

    @Override
    public String getParentAdId() {
        return "";
    }

    @Override
    public int getEcpm() {
        return 0;
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {
    }

    @Override
    public void bidFail(WinAdData winAdData, boolean isLoseAfterShield) {
    }
}
