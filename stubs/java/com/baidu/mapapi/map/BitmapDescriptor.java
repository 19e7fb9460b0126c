// Stand-in for the map SDK's com.baidu.mapapi.map.BitmapDescriptor: an opaque marker image.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    BitmapDescriptor() {}
}
