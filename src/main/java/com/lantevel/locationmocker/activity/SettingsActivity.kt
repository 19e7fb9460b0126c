/*
 * Supplies a SettingsFragment as the screen requested by the BaseSettingActivity base class.
 */
package com.lantevel.locationmocker.activity

import androidx.preference.PreferenceFragmentCompat
import com.pelrovo.core.activity.BaseSettingActivity

class SettingsActivity : BaseSettingActivity() {
    override fun getSettingsFragment(): PreferenceFragmentCompat {
        return SettingsFragment()
    }
}
