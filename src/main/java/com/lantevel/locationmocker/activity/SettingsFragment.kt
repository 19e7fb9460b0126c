/*
 * Inflates the preference screen in onCreatePreferences and handles taps in onPreferenceTreeClick
 * by matching the tapped preference's key. Four keys open a screen or dialog and report the click
 * as handled; any other key falls through to the default handling.
 */
package com.lantevel.locationmocker.activity

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.pelrovo.core.activity.AboutActivity
import com.pelrovo.core.activity.BaseActivity
import com.lantevel.locationmocker.LocationChecker
import com.lantevel.locationmocker.R
import com.lantevel.locationmocker.utils.PowerPolicyUtils

/**
 * The settings rows (res/xml/settings.xml): location settings, the mock-location app, the
 * background/battery whitelist guide and About.
 */
class SettingsFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings, rootKey)
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // requireActivity throws when the fragment is not attached, and the cast requires the host
        // to be a BaseActivity, which the dialog helpers take.
        val activity = requireActivity() as BaseActivity
        when (preference.key) {
            "location" -> startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            "mock_location" -> LocationChecker.showMockGPSSettingDialog(activity)
            "power_policy" -> PowerPolicyUtils.showPowerPolicyDialog(activity)
            "about" -> startActivity(Intent(activity, AboutActivity::class.java))
            else -> return super.onPreferenceTreeClick(preference)
        }
        // True tells the preference framework that the tap was consumed for these four keys.
        return true
    }
}
