/*
 * Parses one ad entry from a JSON object into mutable fields, with companion constants for the
 * adType and actionType codes. Each field uses JSONObject's opt methods, so a missing key gives an
 * empty string or 0 instead of throwing.
 */
package com.pelrovo.core.ad

import org.json.JSONObject

/**
 * 广告项
 *
 * @property actionType 1跳转到网页端  2跳转到app  3小程序
 */
open class AdItem(json: JSONObject) {
    companion object {
        /**
         * 推荐广告
         */
        val ADTYPE_RECOMMEND = 0

        /**
         * 全屏广告
         */
        val ADTYPE_FULLSCREEN = 1

        /**
         * 广告条
         */
        val ADTYPE_BANNER = 2

        /**
         * 图标广告
         */
        val ADTYPE_IMAGE = 3

        /**
         * 跳转到网页端
         */
        val TYPE_WEB = 1

        /**
         * 跳转到app
         */
        val TYPE_APP = 2

        /**
         * 跳转到小程序
         */
        val TYPE_MINI_PROGRAM = 3
    }
    var title: String = json.optString("title")
    /**
     * A missing adType reads as 0, the same value as ADTYPE_RECOMMEND.
     */
    var adType: Int = json.optInt("adType")
    var actionType: Int = json.optInt("actionType")
    var url: String = json.optString("url")
    var imgUrl: String = json.optString("imgUrl")
    var packageName: String = json.optString("packageName")
    var miniProgramId: String = json.optString("miniProgramId")
    var miniProgramPath: String = json.optString("miniProgramPath")
    var miniProgramType: Int = json.optInt("miniProgramType")
}
