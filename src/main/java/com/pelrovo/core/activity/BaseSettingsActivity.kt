/*
 * Hosts a subclass-supplied PreferenceFragmentCompat inside a Compose screen by wrapping a
 * FragmentContainerView in AndroidView. onCreate sets the action bar title. contentView reads the
 * version name and passes it into DataContentView, whose factory adds the fragment through the
 * activity's fragment manager.
 */
package com.pelrovo.core.activity

import com.pelrovo.core.utils.DeviceInfo

import android.os.Bundle
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import androidx.preference.PreferenceFragmentCompat
import com.pelrovo.core.R

abstract class BaseSettingsActivity : BaseActivity() {
    
    override fun usesComposeContent(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // supportActionBar is null when the theme has no action bar, and then no title is set.
        supportActionBar?.apply {
            title = "设置"
        }
    }

    /**
     * Returning null leaves the settings screen empty.
     */
    abstract fun getPreferenceFragment(): PreferenceFragmentCompat?

    @Composable
    override fun contentView() {
        val data = DeviceInfo.getVersionName(this@BaseSettingsActivity)
        DataContentView(data)
    }

    @Composable
    fun DataContentView(version: String) {
        // The factory runs when the view is first created, not on every recomposition, so the
        // fragment transaction is not repeated while the view stays in place.
        AndroidView(
            factory = { context ->
                FragmentContainerView(context).apply {
                    // If no fragment is supplied, the container stays empty and gets no id. The id
                    // is fixed, so a fragment restored after recreation is replaced in it.
                    getPreferenceFragment()?.let { prefFragment ->
                        id = R.id.settings_container
                        layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                        // commit() is asynchronous, so the fragment attaches after the current
                        // frame rather than during the factory call.
                        supportFragmentManager.beginTransaction()
                            .replace(id, prefFragment)
                            .commit()
                    }
                }
            }
        )
    }
}
