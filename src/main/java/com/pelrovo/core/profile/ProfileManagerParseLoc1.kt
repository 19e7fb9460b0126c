/*
 * Handles the location-parse response. It reads the data object and either passes its coordinates
 * to the callback or, when the code is 400, shows the VIP dialog instead.
 */
package com.pelrovo.core.profile

import com.pelrovo.core.activity.BaseActivity
import org.json.JSONObject

internal class ProfileManagerParseLoc1(
    private val callback: (Double, Double) -> Unit,
    private val context: BaseActivity
) : (String) -> Unit {
    override fun invoke(res: String) {
        val parseJson = JSONObject(res)
        // A response without a data object ends here, so neither the callback nor the dialog runs.
        val data = parseJson.optJSONObject("data") ?: return
        val can_use = data.optInt("code")
        // A missing lat or lng falls back to 0.0, so the callback may receive (0.0, 0.0).
        val latitude = data.optDouble("lat", 0.0)
        val longitude = data.optDouble("lng", 0.0)
        if (can_use != 400) {
            callback.invoke(latitude, longitude)
        }else{
            ProfileManager.showVipDialog(context)
        }
    }
}
