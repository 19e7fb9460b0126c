package com.lantevel.locationmocker.activity

import android.preference.PreferenceFragment
import com.pelrovo.core.activity.BasePreferenceActivity

class SettingsActivity : BasePreferenceActivity() {
    /**
     * The base activity displays whatever fragment this returns; each call builds a new one.
     */
    override fun createPreferenceFragment(): PreferenceFragment {
        return SettingsFragment()
    }
}
