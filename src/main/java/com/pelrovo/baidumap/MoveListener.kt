/*
 * Single-method callback interface taking a LatLng; implementers define moveAndHandle.
 */
package com.pelrovo.baidumap

import com.baidu.mapapi.model.LatLng

/**
 * 可移动
 */

interface MoveListener {
    fun moveAndHandle(location: LatLng)
}
