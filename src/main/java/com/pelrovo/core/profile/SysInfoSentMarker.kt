/*
 * Stores a hash of the sent device info when the post's response callback runs; the response text
 * is ignored.
 */
package com.pelrovo.core.profile

import app.settings.PreferenceStore
import org.json.JSONObject

internal class SysInfoSentMarker(
    private val params: JSONObject
) : (String) -> Unit {
    override fun invoke(res: String) {
        PreferenceStore.putInt("sys_info_serial", params.hashCode())
    }
}
