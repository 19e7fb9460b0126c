/*
 * Handles the VIP query response. It stores the balance as vip_time and reports the status and
 * balance to onVip; when the code is 400, it then shows the VIP dialog.
 */
package com.pelrovo.core.profile

import com.pelrovo.core.activity.BaseActivity
import app.settings.PreferenceStore
import org.json.JSONObject

internal class ProfileManagerRequestVip1(
    private val onVip: (Boolean, Long) -> Unit,
    private val context: BaseActivity
) : (String) -> Unit {
    override fun invoke(res: String) {
        // 解析返回结果
        val requestVipJson = JSONObject(res)
        // Without a data object, nothing is stored and onVip is not called.
        val data = requestVipJson.optJSONObject("data") ?: return
        val can_use = data.optInt("code")
        val vip_timestamp = data.optLong("balance")
        // Unlike saveUserInfo, this write is unconditional: a missing balance reads as 0 from
        // optLong and is stored as 0.
        PreferenceStore.putLong("vip_time", vip_timestamp)
        // Any code other than 400 counts as active, including a missing code, which reads as 0.
        onVip.invoke(can_use != 400, vip_timestamp)
        if (can_use == 400) {
            ProfileManager.showVipDialog(context)
        }
    }
}
