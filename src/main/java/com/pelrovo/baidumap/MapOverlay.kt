/*
 * Extension functions that place markers, text, favorites and route polylines on a BaiduMap. Every
 * addMarker overload ends in the BitmapDescriptor version, and the addAboveMarker and
 * addRoundMarker helpers only set the anchor. Current-location, focus and favorite overlays are
 * held in BaiduMapHelper fields, so a later call can remove the earlier ones. The favorite icon is
 * created once and reused. Both addRoute overloads wipe the map first, then draw start and end
 * icons and one polyline.
 */
package com.pelrovo.baidumap

import android.graphics.Color
import android.graphics.Typeface
import android.location.Location
import android.os.Bundle

import androidx.annotation.DrawableRes

import app.res2.DrawableIds

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.map.TextOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.RouteLine
import com.baidu.mapapi.search.core.RouteStep

/**
 * 地图覆盖物
 */

fun BaiduMap.addMarker(location: LatLng, @DrawableRes resId: Int, anchorX: Float, anchorY: Float): Overlay {
    val descriptor = BitmapDescriptorFactory.fromResource(resId)
    return addMarker(location, descriptor, anchorX, anchorY)
}

fun BaiduMap.addMarker(location: LatLng, assetFilePath: String, anchorX: Float, anchorY: Float): Overlay {
    val descriptor = BitmapDescriptorFactory.fromAssetWithDpi(assetFilePath)
    return addMarker(location, descriptor, anchorX, anchorY)
}

/**
 * Anchor values are fractions of the icon size: (0.5, 1) puts the icon's bottom centre on
 * location, and (0.5, 0.5) puts its centre there.
 */
fun BaiduMap.addMarker(location: LatLng, bitmap: BitmapDescriptor, anchorX: Float, anchorY: Float): Overlay {
    //构建MarkerOption，用于在地图上添加Marker
    return this.addOverlay(MarkerOptions()
            .anchor(anchorX, anchorY)
            .position(location)
            .icon(bitmap))
}

fun BaiduMap.addAboveMarker(location: LatLng, @DrawableRes resId: Int): Overlay {
    return addMarker(location, resId, 0.5f, 1f)
}

fun BaiduMap.addAboveMarker(location: LatLng, assetFilePath: String): Overlay {
    return addMarker(location, assetFilePath, 0.5f, 1f)
}

fun BaiduMap.addAboveMarker(location: LatLng, bitmap: BitmapDescriptor): Overlay {
    return addMarker(location, bitmap, 0.5f, 1f)
}

fun BaiduMap.addRoundMarker(location: LatLng, @DrawableRes resId: Int): Overlay {
    return addMarker(location, resId, 0.5f, 0.5f)
}

fun BaiduMap.addRoundMarker(location: LatLng, assetFilePath: String): Overlay {
    return addMarker(location, assetFilePath, 0.5f, 0.5f)
}

fun BaiduMap.addStartIcon(loc: LatLng) {
    // zIndex 10 lifts the icon above overlays that have a lower zIndex.
    val option = MarkerOptions().position(loc)//必传参数
            //设置图标图片
            .icon(BitmapDescriptorFactory.fromAssetWithDpi("SDK_Default_Icon_Start.png"))
            //设置Z轴层级
            .zIndex(10)
    this.addOverlay(option)
}

fun BaiduMap.addEndIcon(loc: LatLng) {
    val option = MarkerOptions().position(loc)//必传参数
            //设置图标图片
            .icon(BitmapDescriptorFactory.fromAssetWithDpi("SDK_Default_Icon_End.png"))
            //设置Z轴层级
            .zIndex(10)
    this.addOverlay(option)
}

/**
 * Returns the text overlay so that callers such as addFavorite can keep it for later removal. The
 * font colour is black with alpha 0x8a, which is about 54% opaque.
 */
fun BaiduMap.addUnderText(location: LatLng, text: String): Overlay {
    //构建Marker上的文字
    val option = TextOptions().position(location)// 必传参数
            .text(text) // 必传参数
            .fontColor(0x8a000000.toInt())//文字颜色
            .fontSize(36)//字号
            .typeface(Typeface.DEFAULT_BOLD)
            .align(4, 8)
    //在地图上显示文字覆盖物
    return this.addOverlay(option)
}

//添加当前位置标记点
fun BaiduMap.addCurLocationMarker(location: LatLng, assetFilePath: String) {
    // The previous overlay is removed first, so each call replaces the last current-location
    // marker made here instead of adding another.
    BaiduMapHelper.curLocationOverlay?.remove()
    BaiduMapHelper.curLocationOverlay = addRoundMarker(location, assetFilePath)
}

fun BaiduMap.addCurFocusMarker(location: LatLng, @DrawableRes resId: Int) {
    BaiduMapHelper.curFocusOverlay?.remove()
    BaiduMapHelper.curFocusOverlay = addAboveMarker(location, resId)
}

fun BaiduMap.clearCurLocationMarker() {
    BaiduMapHelper.curLocationOverlay?.remove()
}

fun BaiduMap.clearCurFocusMarker() {
    BaiduMapHelper.curFocusOverlay?.remove()
}

fun BaiduMap.addFavorite(name: String, latLng: LatLng) {
    // The star bitmap is built on the first favorite and then shared by every later one.
    if (BaiduMapHelper.favoriteBitmap == null) {
        BaiduMapHelper.favoriteBitmap = BitmapDescriptorFactory.fromResource(DrawableIds.star_for_map)
    }
    // Each favorite adds two overlays, the label and the star, and both go into favoriteOverlays
    // so that clearFavorites removes them together.
    val overlay = addUnderText(latLng, name)
    BaiduMapHelper.favoriteOverlays.add(overlay)
    val marker = addAboveMarker(latLng, BaiduMapHelper.favoriteBitmap!!) as Marker
    // The bundle tags the marker with OVERLAY_TYPE_FAVORITE and its LatLng, so code that reads
    // extraInfo can tell favorites apart and recover their position.
    val bundle = Bundle()
    bundle.putInt("type", BaiduMapHelper.OVERLAY_TYPE_FAVORITE)
    bundle.putParcelable("data", latLng)
    marker.extraInfo = bundle
    BaiduMapHelper.favoriteOverlays.add(marker)
}

fun BaiduMap.clearFavorites() {
    for (favorite in BaiduMapHelper.favoriteOverlays) {
        favorite.remove()
    }
    BaiduMapHelper.favoriteOverlays.clear()
}

fun BaiduMap.addRoute(route: RouteLine<out RouteStep>) {
    // clear() removes every overlay on the map, including current-location, focus and favorite
    // markers, and not just an earlier route.
    clear()
    // Points are collected in drawing order: the start, then each step's way points in step order,
    // then the terminal. Steps without way points are skipped.
    val list = mutableListOf<LatLng>()
    if (route.starting != null) {
        val location = route.starting.location
        addStartIcon(location)
        list.add(route.starting.location)
    }
    route.allStep.forEach {
        if (it.wayPoints == null) return@forEach
        list.addAll(it.wayPoints)
    }
    if (route.terminal != null) {
        val location = route.terminal.location
        addEndIcon(location)
        list.add(route.terminal.location)
    }
    this.addOverlay(PolylineOptions()
            .width(7)
            .color(Color.argb(0xb2, 0x00, 0x4e, 0xff))
            .points(list))
}

/**
 * Expects at least one Location, since route[0] throws on an empty list. Each point is converted
 * with BaiduMapHelper.gps2baidu before drawing, and the first and last points also get the start
 * and end icons.
 */
fun BaiduMap.addRoute(route: ArrayList<Location>) {
    clear()
    addStartIcon(BaiduMapHelper.gps2baidu(route[0]))
    addEndIcon(BaiduMapHelper.gps2baidu(route[route.lastIndex]))
    val list = mutableListOf<LatLng>()
    route.forEach {
        list.add(BaiduMapHelper.gps2baidu(it))
    }
    this.addOverlay(PolylineOptions()
            .width(7)
            .color(Color.argb(0xb2, 0x00, 0x4e, 0xff))
            .points(list))
}
