package com.pelrovo.mapcore

import android.content.Context

/**
 * 初始化地图控制器，完成后重新加载收藏
 */
class OnCreateAction(private val context: Context, private  val layout: BaseMapLayout) : () -> Unit {
    /**
     * Favorites are reloaded through OnCreateReload once MapManager has loaded them.
     */
    override fun invoke() {
        MapManager.getAllPointFavorite(context, OnCreateReload(layout))
    }
}
