/*
 * Subclasses BaseAboutActivity, supplying no fragment, and adds a composable passing
 * DataContentView a fixed version string.
 */
package com.pelrovo.core.activity

import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment

class PreviewBaseAboutActivity : BaseAboutActivity() {

    override fun createFragment(): Fragment? = null

    @Composable
    fun ContentViewPreview() {
        DataContentView("1.0.0")
    }
}
