// Stand-in for the map SDK's com.baidu.mapapi.map.MapStatus: centre, zoom and the visible bounds, taken as
// 2^(18 - zoom) metres per pixel over the map view's size (1080x1920 before it is laid out).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatus {
    public final LatLng target;
    public final float zoom;
    public final LatLngBounds bound;

    MapStatus(LatLng target, float zoom, int width, int height) {
        this.target = target;
        this.zoom = zoom;
        if (target == null || Float.isNaN(zoom)) {
            bound = null;
            return;
        }
        double metresPerPixel = Math.pow(2, 18 - zoom);
        double halfLat = (height > 0 ? height : 1920) / 2.0 * metresPerPixel / 111320.0;
        double halfLng = (width > 0 ? width : 1080) / 2.0 * metresPerPixel
                / (111320.0 * Math.cos(Math.toRadians(target.latitude)));
        bound = new LatLngBounds(new LatLng(target.latitude + halfLat, target.longitude + halfLng),
                new LatLng(target.latitude - halfLat, target.longitude - halfLng));
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom, 0, 0);
        }
    }
}
