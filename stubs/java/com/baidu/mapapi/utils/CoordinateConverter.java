// Stand-in for the map SDK's com.baidu.mapapi.utils.CoordinateConverter: GPS (WGS-84) -> GCJ-02 -> BD-09
// by the published conversion formulas (no offset is added outside China's box for the first step).
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

/**
 * Treats every input as GPS, because from ignores its type; the SDK's CoordType also offers
 * COMMON, whose GCJ-02 input gets only the BD-09 shift.
 */
public class CoordinateConverter {
    public enum CoordType { GPS }

    private LatLng source;

    public CoordinateConverter coord(LatLng latLng) {
        source = latLng;
        return this;
    }

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public LatLng convert() {
        double lat = source.latitude, lng = source.longitude;
        if (lng >= 72.004 && lng <= 137.8347 && lat >= 0.8293 && lat <= 55.8271) {
            double a = 6378245.0, ee = 0.00669342162296594323;
            double dLat = shiftLat(lng - 105.0, lat - 35.0);
            double dLng = shiftLng(lng - 105.0, lat - 35.0);
            double radLat = Math.toRadians(lat);
            double magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat);
            double sqrtMagic = Math.sqrt(magic);
            lat += dLat * 180.0 / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
            lng += dLng * 180.0 / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        }
        double xPi = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * xPi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * xPi);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    private static double shiftLat(double x, double y) {
        double r = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        r += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        r += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        r += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return r;
    }

    private static double shiftLng(double x, double y) {
        double r = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        r += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        r += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        r += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return r;
    }
}
