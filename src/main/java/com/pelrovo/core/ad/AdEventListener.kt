/*
 * Implementers get every AdCallback event plus onAdContainerReady, which takes no arguments.
 */
package com.pelrovo.core.ad

/**
 * 开屏广告回调：AdCallback 加上广告容器就绪
 */
interface AdEventListener : AdCallback {
    fun onAdContainerReady()
}
