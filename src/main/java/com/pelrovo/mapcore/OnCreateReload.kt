/*
 * Redraws the layout's favourites when invoked as a callback.
 */
package com.pelrovo.mapcore

/**
 * 重新加载收藏
 */
class OnCreateReload(private val layout: BaseMapLayout) : () -> Unit {
    override fun invoke() {
        layout.initFavorites()
    }
}
