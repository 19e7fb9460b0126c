/*
 * Base activity that forwards each lifecycle callback to an optional ActivityHelper, manages a
 * replaceable loading dialog, and hosts Compose dialogs driven by one mutable state. Compose
 * screens override usesComposeContent and contentView, and onCreate sets them together with
 * DialogHost. View-based screens get a ComposeView host appended lazily on the first showDialog.
 * Permission results are passed to PermissionManager. Subclasses overriding the @CallSuper
 * callbacks must call super, or the helper is not notified.
 */
package com.pelrovo.core.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import app.activity.ActivityHelperService
import app.activity.ServiceRegistry
import app.permission.PermissionManager
import com.pelrovo.core.R
import com.pelrovo.core.dialog.BaseDialogCompose
import com.pelrovo.core.dialog.BaseLoadingDialog
import com.pelrovo.core.dialog.DialogConfig

open class BaseActivity : AppCompatActivity() {

    var loadingDialog: BaseLoadingDialog? = null
    /**
     * Stays null when no service is registered under "ActivityHelperService"; every forwarding
     * call is then a no-op.
     */
    var helper: ActivityHelper? = null

    open fun cancelLoading() {
        // Any exception from dismiss is ignored, and with no dialog the call does nothing.
        try {
            loadingDialog?.dismiss()
        } catch (e: Exception) {

        }
    }

    open fun showLoading(title: String= "loading...") {
        // a second request replaces the dialog: the one shown goes first, else nothing dismisses it
        cancelLoading()
        loadingDialog = BaseLoadingDialog.Builder().setTitle(title).create()
        // Shown with a null tag, so only this field can reach the dialog later.
        loadingDialog?.show(supportFragmentManager, null)
    }

    /**
     * Single slot read by DialogHost. A new config replaces the shown dialog and null hides it:
     * showDialog(a) followed by showDialog(b) leaves only b visible.
     */
    private val dialogConfig = mutableStateOf<DialogConfig?>(null)
    /**
     * Makes sure the ComposeView host is appended at most once per activity instance.
     */
    private var dialogHostAdded = false

    /** A Compose screen draws contentView() instead of a layout. */
    open fun usesComposeContent(): Boolean = false

    @Composable
    open fun contentView() {
    }

    @Composable
    private fun DialogHost() {
        dialogConfig.value?.let { BaseDialogCompose(it) }
    }

    fun showDialog(config: DialogConfig) {
        // Compose screens already render DialogHost from onCreate, so only view-based screens need
        // the extra host.
        if (!usesComposeContent() && !dialogHostAdded) {
            dialogHostAdded = true
            addContentView(ComposeView(this).apply { setContent { DialogHost() } },
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        dialogConfig.value = config
    }

    fun dismissDialog() {
        dialogConfig.value = null
    }

    open fun setBannerVisible(visible: Boolean) {
        // When the layout has no banner_ad_view, findViewById returns null and nothing changes.
        findViewById<View>(R.id.banner_ad_view)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (usesComposeContent()) {
            setContent {
                contentView()
                DialogHost()
            }
        }
        // Looked up by string key; the cast throws if the registered object is not an
        // ActivityHelperService.
        val service = ServiceRegistry.getService("ActivityHelperService")
        if (service != null) {
            helper = (service as ActivityHelperService).getActivityHelper(this)
        }
        helper?.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        helper?.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up button finishes the activity, but the item still goes to super and its result is
        // returned.
        if (item.itemId == android.R.id.home) {
            this.finish()
        }
        return super.onOptionsItemSelected(item)
    }

    @CallSuper
    override fun onPause(){
        super.onPause()
        helper?.onPause()
    }

    @CallSuper
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.onRequestPermissionsResult(this, permissions, grantResults)
    }

    @CallSuper
    override fun onResume(){
        super.onResume()
        helper?.onResume()
    }

    @CallSuper
    override fun onStart(){
        super.onStart()
        helper?.onStart()
    }

    @CallSuper
    override fun onStop(){
        super.onStop()
        helper?.onStop()
    }

}
