/*
 * Registration screen: three text fields feed watchers that keep the confirm button enabled only
 * while the field lengths look plausible, and that clear stale layout errors. The confirm click
 * runs checkValid and then register. onCreate must assign registerBinding before any listener
 * fires, because every watcher and the click listener call back into the activity, which reads
 * that lateinit field. register sends the phone, the md5() result of the password, the password's
 * character-code list from decodePsw and device details to the /user/register path of
 * HostConfig.customHost. Its callback shows a toast and finishes.
 */
package com.pelrovo.core.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import app.config.HostConfig
import app.config.SimpleHttpRequest
import app.ui.binding.BaseRegisterBinding
import app.ui.binding.RegisterBinding
import com.pelrovo.core.utils.DeviceInfo
import com.pelrovo.core.utils.Validator
import com.pelrovo.core.utils.md5
import org.jetbrains.anko.toast

class BaseRegisterActivity : BaseActivity() {

    lateinit var registerBinding: RegisterBinding

    /**
     * 检查按钮状态
     */
    fun checkConfirState() {
        // Null text is treated as empty, so an untouched field counts as length 0.
        val phoneText = registerBinding.registerPhone.text ?: ""
        val pswText = registerBinding.registerPsw.text ?: ""
        val pswConfirmText = registerBinding.registerPswConfirm.text ?: ""

        // Enabling needs exactly 11 phone characters and at least 6 in each password field, so
        // lengths 11/6/5 leave it disabled. Content rules are left to checkValid.
        registerBinding.registerConfirm.isEnabled =
            (phoneText.length == 11 && pswText.length >= 6 && pswConfirmText.length >= 6)
    }

    /**
     * 检查输入有效性
     */
    fun checkValid(phone: String, psw: String, pswConfirm: String): Boolean {

        // Checks run in order and stop at the first failure, so only one field shows an error at a
        // time. Each message is set on both the field and its layout.
        if (!Validator.isPhoneNum(phone)) {
            registerBinding.registerPhone.error = "请输入正确的手机号"
            registerBinding.registerPhoneLayout.error = "请输入正确的手机号"
            return false
        }
        if (!Validator.isNormalPsw(psw)) {
            registerBinding.registerPsw.error = "6-16位的数字和字母组合"
            registerBinding.registerPswLayout.error = "6-16位的数字和字母组合"
            return false
        }
        // This is reached only after psw passed isNormalPsw, so a mismatch error appears only on
        // the confirm field.
        if (psw != pswConfirm) {
            registerBinding.registerPswConfirm.error = "两次输入的密码不一致"
            registerBinding.registerPswConfirmLayout.error = "两次输入的密码不一致"
            return false
        }
        return true
    }

    /**
     * Joins the decimal code of each character with commas, so "ab1" gives "97,98,49". The result
     * is sent as pk in register.
     */
    fun decodePsw(psw: String): String {
        //获取字符串对应的ascii数组
        val pskBuilder = StringBuilder()
        for (char in psw.toCharArray()) {
            val ascii = char.toInt()
            pskBuilder.append(ascii).append(',')
        }
        // Drops the trailing comma left by the loop.
        pskBuilder.deleteCharAt(pskBuilder.length - 1)
        return pskBuilder.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val baseRegisterBinding = BaseRegisterBinding.inflate(layoutInflater)
        setContentView(baseRegisterBinding.root)
        // Assigned before the listeners are attached, because they call checkConfirState and
        // checkValid, which read this field.
        registerBinding = baseRegisterBinding.baseRegisterLayout

        registerBinding.registerPhone.addTextChangedListener(PhoneTextWatcher(registerBinding, this))
        registerBinding.registerPsw.addTextChangedListener(PswTextWatcher(registerBinding, this))
        registerBinding.registerPswConfirm.addTextChangedListener(PswConfirmTextWatcher(registerBinding, this))
        registerBinding.registerConfirm.setOnClickListener(RegisterClickListener(registerBinding, this))

        // The login link just closes this screen.
        registerBinding.registerLogin.setOnClickListener {
            finish()
        }
    }

    /**
     * Recomputes the button state after each edit and clears the phone layout's error once the
     * user types again.
     */
    class PhoneTextWatcher(private val binding: RegisterBinding, private val activity: BaseRegisterActivity): TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            activity.checkConfirState()
            val phoneNo = binding.registerPhoneLayout

            if (!TextUtils.isEmpty(phoneNo.error)) {
                phoneNo.error = null
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }

    /**
     * Same pattern as PhoneTextWatcher, applied to the password field and its layout.
     */
    class PswTextWatcher(private val binding: RegisterBinding, private val activity: BaseRegisterActivity): TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            activity.checkConfirState()
            val psw = binding.registerPswLayout

            if (!TextUtils.isEmpty(psw.error)) {
                psw.error = null
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }
    /**
     * Same pattern again, applied to the confirm field and its layout.
     */
    class PswConfirmTextWatcher(private val binding: RegisterBinding, private val activity: BaseRegisterActivity): TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            activity.checkConfirState()
            val pswConfirm = binding.registerPswConfirmLayout

            if (!TextUtils.isEmpty(pswConfirm.error)) {
                pswConfirm.error = null
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }

    class RegisterClickListener(private val binding: RegisterBinding, private val activity: BaseRegisterActivity): View.OnClickListener {
        override fun onClick(view: View?) {
            // Null text becomes an empty string, so checkValid always receives non-null input.
            val phoneNo = (binding.registerPhone.text ?: "").toString()
            val psw = (binding.registerPsw.text ?: "").toString()
            val pswConfirm = (binding.registerPswConfirm.text ?: "").toString()
            if (activity.checkValid(phoneNo, psw, pswConfirm)) {
                activity.register(phoneNo, psw)
            }
        }
    }

    /**
     * 注册接口调用
     */
    fun register(phone: String, psw: String) {
        // All values are joined into one query string: userName, the md5() result of psw, the
        // decodePsw list as pk, and the device uuid and version name.
        val param = "userName=$phone&password=${psw.md5()}&pk=${decodePsw(psw)}&uuid=${DeviceInfo.getUUID(this)}&versionName=${DeviceInfo.getVersionName(this)}"

        // The trailing lambda shows a success toast and finishes, returning to the screen that
        // opened this one.
        SimpleHttpRequest.get(this, HostConfig.customHost + "/user/register", param, {
            this@BaseRegisterActivity.toast("注册成功，请登录！")
            finish()
        })
    }

}
