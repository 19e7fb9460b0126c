/*
 * Shows the about screen. It inflates the base layout, keeps the nested content binding in
 * aboutBinding so subclasses can reach it, sets the action bar title and fills the version text
 * from DeviceInfo.
 */
package com.pelrovo.core.activity

import android.os.Bundle
import app.ui.binding.AboutContentBinding
import app.ui.binding.BaseAboutBinding
import com.pelrovo.core.utils.DeviceInfo

open class AboutActivity:BaseActivity() {

    lateinit var aboutBinding: AboutContentBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = BaseAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        aboutBinding = binding.aboutContent
        supportActionBar?.title = "关于"
        aboutBinding.version.text = DeviceInfo.getVersionName(this)
    }

}
