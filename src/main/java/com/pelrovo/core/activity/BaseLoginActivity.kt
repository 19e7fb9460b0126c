/*
 * Login screen. It inflates the layout and wires text watchers that enable the confirm button and
 * clear error hints as the user types. On click it validates the input, then sends the login
 * request. A successful reply saves the user data, sends LOGIN_SUCCESS_ACTION as a local broadcast
 * and opens the main screen. Error code 2001 brings up a dialog that offers to copy the device
 * UUID. The nested listener classes hold the activity explicitly and call its public methods.
 * Pressing back twice within three seconds exits the app.
 */
package com.pelrovo.core.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core.AppManager
import app.ui.binding.BaseLoginBinding
import app.ui.binding.LoginBinding
import app.config.HostConfig
import app.config.SimpleHttpRequest
import com.pelrovo.core.profile.ProfileManager
import com.pelrovo.core.dialog.BaseDialog
import com.pelrovo.core.utils.DeviceInfo
import com.pelrovo.core.utils.Validator
import com.pelrovo.core.utils.clipPlain
import com.pelrovo.core.utils.md5
import com.pelrovo.core.utils.start
import com.pelrovo.core.utils.startAnotherApp
import org.jetbrains.anko.toast
import org.json.JSONObject

class BaseLoginActivity : BaseActivity() {
    companion object {
        /**
         * The action is sent through LocalBroadcastManager only, so a receiver must register there
         * to learn of a successful login.
         */
        const val LOGIN_SUCCESS_ACTION = "login.success"
    }

    /**
     * Assigned in onCreate before any listener is attached; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loginBinding: LoginBinding

    /**
     * Starting at 0 makes the difference to the current time far above 3000 ms, so the first back
     * press always shows the toast rather than exiting.
     */
    var lastBackKeyDown: Long = 0 // 上次按下返回键的时间戳

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val baseBinding = BaseLoginBinding.inflate(layoutInflater)
        setContentView(baseBinding.root)
        // The login views live in the included baseLoginLayout, not at the root of the inflated
        // binding.
        loginBinding = baseBinding.baseLoginLayout
        loginBinding.apply {
            loginPhone.addTextChangedListener(LoginPhoneWatcher(loginBinding, this@BaseLoginActivity))
            loginPsw.addTextChangedListener(LoginPswWatcher(loginBinding, this@BaseLoginActivity))
            loginConfirm.setOnClickListener(LoginConfirmClickListener(loginBinding, this@BaseLoginActivity))
            loginRegister.setOnClickListener { gotoRegister() }
            loginForgetPsw.setOnClickListener { gotoForgetPsw() }
        }
    }

    class LoginPhoneWatcher(private val binding: LoginBinding, private val activity: BaseLoginActivity) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        /**
         * Button state is rechecked on every edit. Any error left by checkValid is cleared as soon
         * as the user types, and the existing-error check avoids needless resets.
         */
        override fun afterTextChanged(s: Editable?) {
            activity.checkConfirState()
            binding.loginPhoneLayout.apply { if (!TextUtils.isEmpty(this.error)) this.error = null }
        }
    }

    class LoginPswWatcher(private val binding: LoginBinding, private val activity: BaseLoginActivity) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        /**
         * Behaves like LoginPhoneWatcher, but for the password field and its layout.
         */
        override fun afterTextChanged(s: Editable?) {
            activity.checkConfirState()
            binding.loginPswLayout.apply { if (!TextUtils.isEmpty(this.error)) this.error = null }
        }
    }

    class LoginConfirmClickListener(private val binding: LoginBinding, private val activity: BaseLoginActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            // Null text is read as an empty string, which then fails validation instead of
            // throwing.
            val phone = (binding.loginPhone.text ?: "").toString()
            val psw = (binding.loginPsw.text ?: "").toString()
            if (activity.checkValid(phone, psw)) {
                activity.login(phone, psw)
            }
        }
    }

    fun checkConfirState() {
        // Only lengths are checked here, with the format left to checkValid. An 11-character phone
        // with a 5-character password keeps the button disabled, and 11 with 6 enables it.
        loginBinding.loginConfirm.isEnabled = (loginBinding.loginPhone.text ?: "").length == 11 && (loginBinding.loginPsw.text ?: "").length >= 6
    }

    /**
     * The phone is checked first, so when it is invalid the password is not checked and no
     * password error appears. Each error is set on both the EditText and its layout.
     */
    fun checkValid(phone: String, psw: String): Boolean {
        return when {
            !Validator.isPhoneNum(phone) -> {
                loginBinding.loginPhone.error = "请输入正确的手机号"
                loginBinding.loginPhoneLayout.error = "请输入正确的手机号"
                false
            }
            !Validator.isNormalPsw(psw) -> {
                loginBinding.loginPsw.error = "6-16位的数字和字母组合"
                loginBinding.loginPswLayout.error = "6-16位的数字和字母组合"
                false
            }
            else -> true
        }
    }

    fun gotoRegister() {
        start(BaseRegisterActivity::class.java)
    }

    fun gotoForgetPsw() {
        // The negative button has no listener. The positive one copies a fixed string to the
        // clipboard, then opens another app by package name.
        val dialog = BaseDialog.Builder().apply {
            this.setTitle("找回密码")
            this.setMsg("目前还未开通自助功能，如需找回密码，请联系客服 微信公众号：示例客服号")
            this.setNegativeBtn("取消", null)
            this.setPositiveBtn("复制并打开微信", object : BaseDialog.ClickListener {
                override fun onClick(view: View, dialog: DialogFragment, which: Int) {
                    clipPlain("示例客服号")
                    startAnotherApp("com.tencent.mm", "微信")
                }
            })
        }.create()
        dialog.show(supportFragmentManager, null)
    }

    fun login(phone: String, psw: String) {
        val url = HostConfig.customHost + "/user/login"
        // The password is sent as its md5 hash, together with the device UUID and app version
        // name.
        val param = "userName=${phone}&password=${psw.md5()}&uuid=${DeviceInfo.getUUID(this)}&versionName=${DeviceInfo.getVersionName(this)}"
        SimpleHttpRequest.get(this, url, param, onSuccess = {
            val data = JSONObject(it).optJSONObject("data")
            val userId = data?.optString("userId")
            val token = data?.optString("token")
            val vipTime = data?.optLong("vipTime") ?: 0L
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
                // The !! operators cannot throw here, because TextUtils.isEmpty treats null as
                // empty.
                ProfileManager.saveUserInfo(userId = userId!!, userToken = token!!, userPhone = phone, vipTime = vipTime)
                val loginSuccessIntent = Intent().apply {
                    this.action = LOGIN_SUCCESS_ACTION
                }
                // The broadcast is sent before navigating, so listeners learn of the login before
                // the main screen opens.
                LocalBroadcastManager.getInstance(this).sendBroadcast(loginSuccessIntent)
                //跳转到主页
                AppManager.gotoMain(this)
            } else {
                this.toast("登录失败，请重试！")
            }
        }, onError = {
            try {
                val obj = JSONObject(it)
                // optInt yields 0 when "code" is absent, so that reply counts as not handled.
                val code = obj.optInt("code")
                if (code == 2001) {//本账号已绑定其他设备
                    BaseDialog.Builder().apply {
                        this.setTitle("账号已绑定")
                        this.setMsg("本账号已绑定其他设备，解绑请联系客服，微信公众号：示例客服号")
                        this.setPositiveBtn("复制本机设备号", object : BaseDialog.ClickListener {
                            override fun onClick(view: View, dialog: DialogFragment, which: Int) {
                                clipPlain(DeviceInfo.getUUID(this@BaseLoginActivity))
                                dialog.dismiss()
                            }
                        })
                    }.create().show(supportFragmentManager, null)
                    true
                } else {
                    false
                }
            } catch (e: Exception) {
                // A body that is not valid JSON also yields false.
                false
            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // For presses at 10000 and 12500 ms the gap is 2500, under 3000, so the app exits. A
            // second press at 13500 gives 3500, which shows the toast and restarts the timer.
            if (System.currentTimeMillis() - lastBackKeyDown < 3000) {
                AppManager.exitApp()
            } else {
                lastBackKeyDown = System.currentTimeMillis()
                this.toast("再点一次退出应用")
            }
            // Returning true consumes the key, so the activity does not finish on the first press.
            return true// 已处理
        }
        return super.onKeyDown(keyCode, event)
    }
}
