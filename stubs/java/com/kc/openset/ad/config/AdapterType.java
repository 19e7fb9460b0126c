// Stand-in for the OpenSet ad SDK (com.kc.openset): plain, delivers no ad; only the members the gm adapters use.
package com.kc.openset.ad.config;

public enum AdapterType {
    ADAPTER_TYPE_BANNER,
    ADAPTER_TYPE_SPLASH,
    ADAPTER_TYPE_INTERSTITIAL,
    ADAPTER_TYPE_INTERSTITIAL_HORIZONTAL,
    ADAPTER_TYPE_FULL_VIDEO,
    ADAPTER_TYPE_REWARD,
    ADAPTER_TYPE_NATIVE,
    ADAPTER_TYPE_DRAW_NATIVE,
    ADAPTER_TYPE_NATIVE_VIEW,
    ADAPTER_TYPE_VIDEO_CONTENT_TUBE
}
