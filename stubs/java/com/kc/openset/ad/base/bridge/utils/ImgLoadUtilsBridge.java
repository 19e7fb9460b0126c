// Stand-in for the OpenSet ad SDK (com.kc.openset): plain, delivers no ad; only the members the gm adapters use.
package com.kc.openset.ad.base.bridge.utils;

import android.app.Activity;
import android.widget.ImageView;

public class ImgLoadUtilsBridge {
    public static void loadImage(Activity activity, String url, ImageView imageView) {
    }
}
