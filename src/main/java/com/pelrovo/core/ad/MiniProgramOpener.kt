/*
 * Opens the mini program described by an ad item's fields.
 */
package com.pelrovo.core.ad

interface MiniProgramOpener {
    /**
     * 打开小程序
     */
    fun openMiniProgram(item: AdItem)
}
