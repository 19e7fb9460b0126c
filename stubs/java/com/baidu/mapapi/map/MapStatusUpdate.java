// Stand-in for the map SDK's com.baidu.mapapi.map.MapStatusUpdate: a new centre and/or zoom (null/NaN = keep).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    final LatLng target;
    final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
