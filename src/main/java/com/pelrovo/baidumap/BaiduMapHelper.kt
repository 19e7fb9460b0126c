/*
 * Converts positions between GPS and Baidu map coordinates, and turns a Baidu route into a timed
 * list of GPS Location fixes. gps2baidu is one forward conversion. baidu2gps has no direct
 * inverse, so it searches for the GPS point whose forward conversion lands on the given Baidu
 * point. baiduRoute2gpsList flattens the route into points with speeds, then converts each kept
 * point through baidu2gps.
 */
package com.pelrovo.baidumap

import android.location.Location
import android.location.LocationManager
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.RouteLine
import com.baidu.mapapi.search.core.RouteStep
import com.baidu.mapapi.utils.CoordinateConverter
import com.baidu.mapapi.utils.DistanceUtil

object BaiduMapHelper {

    const val OVERLAY_TYPE_FAVORITE = 1
    var curLocationOverlay: Overlay? = null
    var curFocusOverlay: Overlay? = null

    var favoriteBitmap: BitmapDescriptor? = null
    var favoriteOverlays = ArrayList<Overlay>()


    fun gps2baidu(location: Location): LatLng {
        val gpsPoint = LatLng(location.latitude, location.longitude)
        val coordinateConverter = CoordinateConverter()
        coordinateConverter.coord(gpsPoint)
        coordinateConverter.from(CoordinateConverter.CoordType.GPS)
        return coordinateConverter.convert()
    }

    /**
     * Inverts the conversion iteratively: each pass converts the current guess forward and moves
     * it by half the remaining error. The loop stops once both latitude and longitude land within
     * 0.00001 degrees of baiduPoint. Only latitude and longitude are set on the returned Location.
     */
    fun baidu2gps(baiduPoint: LatLng): Location {
        val coordinateConverter = CoordinateConverter()
        coordinateConverter.coord(baiduPoint)
        coordinateConverter.from(CoordinateConverter.CoordType.GPS)
        val latLng = coordinateConverter.convert()

        // The first guess mirrors the forward shift. If baiduPoint's latitude 39.915 converts to
        // 39.921, the guess is 39.909.
        var gpsPoint = LatLng(baiduPoint.latitude * 2 - latLng.latitude, baiduPoint.longitude * 2 - latLng.longitude)
        while (true) {
            val converter = CoordinateConverter()
            converter.coord(gpsPoint)
            converter.from(CoordinateConverter.CoordType.GPS)
            val converted = converter.convert()
            if (Math.abs(baiduPoint.latitude - converted.latitude) < 0.00001 && Math.abs(baiduPoint.longitude - converted.longitude) < 0.00001) {
                return Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = gpsPoint.latitude
                    longitude = gpsPoint.longitude
                }
            }
            gpsPoint = LatLng(gpsPoint.latitude + (baiduPoint.latitude - converted.latitude) / 2, gpsPoint.longitude + (baiduPoint.longitude - converted.longitude) / 2)
        }
    }

    /**
     * speeds[i] is the speed for the segment leaving points[i]. The start gets 3 and the terminal
     * gets 0. Each way point gets its step's distance over duration times 1.2, or the route
     * average when the step has no positive duration.
     */
    fun baiduRoute2gpsList(route: RouteLine<out RouteStep>): ArrayList<Location> {
        val points = ArrayList<LatLng>()
        val speeds = ArrayList<Float>()
        route.starting?.run {
            points.add(location)
            speeds.add(3f)
        }
        for (step in route.allStep) {
            val speed = (if (step.duration <= 0) route.distance / route.duration.toFloat() else step.distance / step.duration.toFloat()) * 1.2f
            for (point in step.wayPoints) {
                //去除相邻点重复的位置
                if (points.isEmpty() || DistanceUtil.getDistance(point, points.last()) > 0) {
                    points.add(point)
                    speeds.add(speed)
                }
            }
        }
        route.terminal?.run {
            if (points.isEmpty() || DistanceUtil.getDistance(location, points.last()) > 0) {
                points.add(location)
                speeds.add(0f)
            }
        }
        val gpsPoints = ArrayList<Location>()
        var time = 0L
        // The first point is always kept. Later points closer than 2 m to their predecessor in
        // points are skipped, but the time of their segments still counts.
        points.forEachIndexed { index, latLng ->
            if (index <= 0 || DistanceUtil.getDistance(latLng, points[index - 1]) >= 2) {
                gpsPoints.add(baidu2gps(latLng).apply {
                    this.speed = speeds[index]
                    this.time = time
                    // The bearing points toward the next entry of points, whether or not that
                    // entry is kept; the last point gets 0.
                    bearing = if (index >= points.lastIndex) 0f else calculateBearing(points[index], points[index + 1]).toFloat()
                })
            }
            // Elapsed time grows by the segment distance times 1000 over its speed, so 10 m at
            // speed 5 adds 2000. The last point adds nothing, which keeps the terminal's zero
            // speed out of the division.
            time += if (index >= points.lastIndex) 0L else (DistanceUtil.getDistance(points[index], points[index + 1]) * 1000 / speeds[index]).toLong()
        }
        return gpsPoints
    }

    /**
     * Treats the latitude and longitude differences as flat y and x values. It turns the atan2
     * angle, counterclockwise from east, into degrees clockwise from north. Due east gives 90; due
     * west gives -90, which wraps to 270. The result is rounded to one decimal.
     */
    private fun calculateBearing(from: LatLng, to: LatLng): Float {
        var degree =
            90 - Math.atan2(to.latitude - from.latitude, to.longitude - from.longitude) * 180.0 / Math.PI
        if (degree < 0) degree += 360.0
        return Math.round(degree * 10) / 10.0f
    }
}
