/*
 * Hosts a settings screen: on creation it inflates a layout with a container, sets a fixed action
 * bar title and puts the subclass's preference fragment into that container.
 */
package com.pelrovo.core.activity

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import app.ui.binding.BaseSettingBinding

/**
 * 设置界面
 */
abstract class BaseSettingActivity : BaseActivity() {
    lateinit var settingBinding: BaseSettingBinding

    abstract fun getSettingsFragment(): PreferenceFragmentCompat


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        settingBinding = BaseSettingBinding.inflate(layoutInflater)
        setContentView(settingBinding.root)
        supportActionBar?.setTitle("设置")
        // replace removes any fragment already in the container, so a recreated activity shows one
        // settings fragment, not two stacked.
        supportFragmentManager
            .beginTransaction()
            .replace(settingBinding.settingsContainer.id, getSettingsFragment())
            .commit()
    }
}
