/*
 * Provides a base About screen drawn with Compose: the launcher icon, the app name and the version
 * name from DeviceInfo, then a divider, and below that an optional fragment hosted in an Android
 * view that fills the remaining height. A subclass only has to supply createFragment; if it
 * returns null, that lower area stays empty.
 */
package com.pelrovo.core.activity

import com.pelrovo.core.utils.DeviceInfo

import android.os.Bundle
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import com.pelrovo.core.R

abstract class BaseAboutActivity : BaseActivity() {

    /**
     * Called from the view factory when the container is built; a null result means no fragment is
     * added and the container gets no id or layout params.
     */
    abstract fun createFragment(): Fragment?

    @Composable
    override fun contentView() {
        DataContentView(DeviceInfo.getVersionName(this))
    }

    override fun usesComposeContent(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is a fixed string rather than a string resource, and if supportActionBar is
        // null no title is set.
        supportActionBar?.setTitle("关于")
    }


    @Composable
    fun DataContentView(version: String) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(id = R.mipmap.ic_launcher_normal),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 56.dp)
                    .size(64.dp)
            )
            Text(
                text = stringResource(R.string.app_name),
                modifier = Modifier.padding(top = 10.dp),
                color = colorResource(id = R.color.colorDarkText),
                fontSize = 24.sp
            )
            Text(
                text = version,
                modifier = Modifier.padding(top = 10.dp),
                color = colorResource(id = R.color.colorDarkTextSecondaryOrIcon),
                fontSize = 16.sp
            )
            HorizontalDivider(
                modifier = Modifier.padding(top = 56.dp)
            )
            // weight(1f) gives the fragment host all the height left below the header and divider,
            // because Column measures weighted children after the unweighted ones.
            AndroidView(
                modifier = Modifier.weight(1f),
                factory = {
                    FragmentContainerView(it).apply {
                        // Host the subclass fragment, if any, in a freshly created container; its id
                        // is fixed, so a fragment restored after recreation is replaced in it
                        createFragment()?.let { fragment ->
                            id = R.id.about_activity_extra_container
                            // Matching the parent makes the fragment fill the whole weighted area
                            // of the AndroidView.
                            layoutParams =
                                FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT
                                )
                            // replace swaps out whatever fragment already sits in this container
                            // id; commit is asynchronous, so the fragment attaches after the
                            // factory has returned.
                            supportFragmentManager.beginTransaction()
                                .replace(id, fragment).commit()
                        }
                    }
                })
        }
    }
}
