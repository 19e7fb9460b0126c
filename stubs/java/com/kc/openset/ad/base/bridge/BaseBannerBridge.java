// Stand-in for the OpenSet ad SDK (com.kc.openset): plain, delivers no ad; only the members the gm adapters use.
package com.kc.openset.ad.base.bridge;

public abstract class BaseBannerBridge extends BaseAdBridge {
}
