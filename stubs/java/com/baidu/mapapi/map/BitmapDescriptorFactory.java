// Stand-in for the map SDK's com.baidu.mapapi.map.BitmapDescriptorFactory: images are never drawn, so opaque.
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromAssetWithDpi(String assetPath) {
        return new BitmapDescriptor();
    }
}
