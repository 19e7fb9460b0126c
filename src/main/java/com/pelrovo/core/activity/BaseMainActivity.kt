/*
 * Hosts a subclass's Compose screen and layers an ad dialog, an exit-confirmation dialog and a
 * launch notice over it inside one Box. All four UI values live in Compose mutable state, so the
 * setters below update the screen by recomposing contentView. Pressing back shows the exit dialog,
 * and the subclass decides what confirming does through onExitConfirmed. The launch notice and its
 * stored id are read through addIdleHandleOnce after onCreate rather than inline.
 */
package com.pelrovo.core.activity

import com.pelrovo.core.utils.addIdleHandleOnce

import android.os.Bundle
import android.view.KeyEvent
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import com.pelrovo.core.ad.AdDialogCompose
import com.pelrovo.core.ad.AdManager
import com.pelrovo.core.dialog.ExitDialogCompose
import com.pelrovo.core.dialog.LaunchNoticeCompose
import app.settings.AppSettings
import app.settings.PreferenceStore
import org.json.JSONObject

abstract class BaseMainActivity : BaseActivity() {
    
    /**
     * Reading these `.value`s inside contentView subscribes it, so any write through the setters
     * redraws the dialogs.
     */
    private val exitDialogVisible = mutableStateOf(false)
    /**
     * Default dialog title until setExitMessage replaces it.
     */
    private val exitMessage = mutableStateOf("退出应用？")
    private val launchNotice = mutableStateOf<JSONObject?>(null)
    /**
     * Stays 0 until loadLaunchNotice runs, and is handed to LaunchNoticeCompose as lastId.
     */
    private val launchNoticeId = mutableStateOf(0)

    override fun usesComposeContent(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addIdleHandleOnce(this) { loadLaunchNotice() }
    }

    @Composable
    override fun contentView() {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // Box draws later children on top, so both dialogs and the launch notice overlay the
            // subclass content.
            renderContent()
            
            // 广告弹窗
            AdDialogCompose(adList = AdManager.imageAds)
            
            // 退出弹窗
            if (exitDialogVisible.value) {
                // Dismiss only hides the dialog. Confirm calls onExitConfirmed and leaves hiding
                // it to the subclass.
                ExitDialogCompose(
                    adList = AdManager.imageAds,
                    title = exitMessage.value,
                    onConfirm = { onExitConfirmed() },
                    onDismiss = { setExitDialogVisible(false) }
                )
            }
            
            // 启动公告
            LaunchNoticeCompose(info = launchNotice.value, lastId = launchNoticeId.value)
        }
    }

    @Composable
    abstract fun renderContent()

    abstract fun onExitConfirmed()

    override fun onResume() {
        super.onResume()
    }

    // ==================== 退出操作 ====================

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is always consumed here, so the system never closes the activity itself.
        // onExitConfirmed runs only when the dialog's confirm is pressed.
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            setExitDialogVisible(true)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // ==================== 公告操作 ====================

    private fun loadLaunchNotice() {
        // Until this runs, LaunchNoticeCompose receives null info.
        setLaunchNotice(AppSettings.getObject("launchNotice"))
        setLaunchNoticeId(PreferenceStore.getInt("key.launch.notice"))
    }

    // ==================== 属性访问器 ====================

    fun isExitDialogVisible(): Boolean = exitDialogVisible.value
    /**
     * Writing state here triggers recomposition, so these can be called from any method of the
     * activity.
     */
    fun setExitDialogVisible(value: Boolean) { exitDialogVisible.value = value }

    fun getExitMessage(): String = exitMessage.value
    fun setExitMessage(value: String) { exitMessage.value = value }

    fun getLaunchNotice(): JSONObject? = launchNotice.value
    fun setLaunchNotice(value: JSONObject?) { launchNotice.value = value }

    fun getLaunchNoticeId(): Int = launchNoticeId.value
    fun setLaunchNoticeId(value: Int) { launchNoticeId.value = value }
}
