/*
 * Supplies previews with a sample list of four AdItems parsed from inline JSON with title, desc
 * and imgUrl fields.
 */
package com.pelrovo.core.ad

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import org.json.JSONObject

class AdPreviewParameterProvider : PreviewParameterProvider<List<AdItem>> {
    private val ads = listOf(
        AdItem(JSONObject("{\"title\":\"应用1\", \"desc\":\"应用1的描述应用1的描述\", \"imgUrl\":\"\"}")),
        AdItem(JSONObject("{\"title\":\"应用2\", \"desc\":\"应用2的描述应用2的描述\", \"imgUrl\":\"\"}")),
        AdItem(JSONObject("{\"title\":\"应用2\", \"desc\":\"应用2的描述\", \"imgUrl\":\"\"}")),
        AdItem(JSONObject("{\"title\":\"应用2\", \"desc\":\"应用2的描述\", \"imgUrl\":\"\"}"))
    )
    /**
     * The sequence has one element, so the preview renders once, with the whole list.
     */
    override val values = sequenceOf(ads)
}
