// Stand-in for the OpenSet ad SDK (com.kc.openset): plain, delivers no ad; only the members the gm adapters use.
package com.kc.openset.ad;

public interface NativeViewConfig {
    int getLayoutId();

    int getTitleId();

    int getContentId();

    int getAdIconId();

    int getActBtnId();

    int getAdSourceId();

    int getAdMediaId();
}
