package com.pelrovo.core.ad

import org.json.JSONObject

/**
 * 带有描述的广告项
 *
 * @property desc 广告项描述
 */
class DescribedAdItem(json: JSONObject) : AdItem(json) {
    /**
     * Set to "" when the JSON has no desc key.
     */
    var desc: String = json.optString("desc")
}
