package com.pelrovo.core.profile

import com.pelrovo.core.utils.openBrowser

import com.pelrovo.core.utils.md5

import app.core.CoreApplication

import app.core.AppManager

import app.config.HostConfig
import app.config.SimpleHttpRequest

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.pelrovo.core.activity.BaseActivity
import com.pelrovo.core.dialog.DialogConfig
import app.settings.PreferenceStore
import com.pelrovo.core.utils.DeviceInfo
import java.net.URLEncoder

/**
 * 用户信息管理器。
 *
 * 管理用户信息的保存与读取（user_id、user_token、user_phone、vip_time），
 * 提供登录状态判断、付费功能提示及下单入口。
 *
 * 使用示例：
 * ```kotlin
 * // 判断是否已登录
 * if (ProfileManager.isLoggedIn()) {
 *     // 已登录，获取用户Token
 *     val token = ProfileManager.getUserToken()
 * }
 *
 * // 保存用户信息
 * ProfileManager.saveUserInfo(userId, token, phone, vipTime)
 *
 * // 清除数据
 * ProfileManager.clearUserData()
 * ```
 */
object ProfileManager {

    /**
     * 打开 VIP 开通对话框
     *
     * @param context Activity 实例
     */
    internal fun showVipDialog(context: BaseActivity) {
        // The order is placed before the dialog closes.
        context.showDialog(
            DialogConfig(
                "付费功能过期",
                "开通付费功能，享受更优质的服务和功能吧！",
                confirmText = "开通付费功能",
                onConfirm = {
                   createOrder(context)
                    context.dismissDialog()
                },
                cancelText = "取消",
                onCancel = {
                    context.dismissDialog()
                }
            )
        )
    }

    /**
     * 保存用户信息
     *
     * 将 user_id、user_token、user_phone 保存到本地存储，
     * vip_time 仅在大于 0 时保存。
     *
     * @param userId 用户 ID
     * @param userToken 用户 Token
     * @param userPhone 用户手机号
     * @param vipTime VIP 到期时间，大于 0 时才保存
     */
    fun saveUserInfo(userId: String, userToken: String, userPhone: String, vipTime: Long) {
        val storage = PreferenceStore
        // The keys carry the encoded app key, so each app key keeps its own user entries.
        storage.putString("user_id-" + CoreApplication.appName.md5(), userId)
        storage.putString("user_token-" + CoreApplication.appName.md5(), userToken)
        storage.putString("user_phone-" + CoreApplication.appName.md5(), userPhone)
        // A non-positive vipTime leaves the stored vip_time unchanged. Note that vip_time is not
        // keyed by app key.
        if (vipTime > 0) {
            storage.putLong("vip_time", vipTime)
        }
    }

    /**
     * 获取存储的用户 ID
     *
     * @return 用户 ID
     */
    fun getUserId(): String? {
        // This uses the same key built in saveUserInfo. Changing the suffix would orphan saved
        // values.
        return PreferenceStore.getString("user_id-" + CoreApplication.appName.md5())
    }

    /**
     * 获取存储的用户 Token
     *
     * @return 用户 Token
     */
    fun getUserToken(): String? {
        return PreferenceStore.getString("user_token-" + CoreApplication.appName.md5())
    }

    /**
     * 判断是否已登录
     *
     * @return true 表示已登录（user_id 与 user_token 均不为空）
     */
    fun isLoggedIn(): Boolean {
        val sp = PreferenceStore
        // TextUtils.isEmpty treats both null and "" as empty, so both missing and cleared values
        // mean logged out.
        return !TextUtils.isEmpty(sp.getString("user_id-" + CoreApplication.appName.md5())) &&
                !TextUtils.isEmpty(sp.getString("user_token-" + CoreApplication.appName.md5()))
    }

    /**
     * 清空所有用户数据
     *
     * 将 user_id、user_token、user_phone 置空，vip_time 置 0。
     */
    fun clearUserData() {
        val storage = PreferenceStore
        // Values are overwritten with empty strings rather than removed. isLoggedIn still reads
        // them as logged out.
        storage.putString("user_id-" + CoreApplication.appName.md5(), "")
        storage.putString("user_token-" + CoreApplication.appName.md5(), "")
        storage.putString("user_phone-" + CoreApplication.appName.md5(), "")
        storage.putLong("vip_time", 0L)
    }

    /**
     * 创建支付订单
     *
     * 以 app_name 和 user_id 参数拼接下单地址，交由浏览器打开。
     *
     * @param context FragmentActivity 实例
     */
    fun createOrder(context: FragmentActivity) {
        // The user ID is taken at call time, so the order URL reflects whoever is stored now.
        context.openBrowser(
            HostConfig.getCustomHost() + "/public/create-order?app_name=${CoreApplication.appName}&user_id=" +
                        ProfileManager.getUserId(),
        )
    }

    /**
     * 查询付费功能状态
     *
     * 保存返回的 vip_time，未开通时弹出开通对话框。
     *
     * @param context Activity 实例
     * @param onVip 回调（是否已开通，vip_time）
     */
    fun requestVip(context: BaseActivity, onVip: (Boolean, Long) -> Unit) {
        SimpleHttpRequest.get(context, HostConfig.getCustomHost() + "/vip/query", "", ProfileManagerRequestVip1(onVip, context))
    }

    /**
     * 由服务器把位置文本解析为坐标（付费功能），未开通时弹出开通对话框
     *
     * @param context Activity 实例
     * @param loc 位置文本
     * @param callback 回调（纬度，经度）
     */
    fun parseLoc(context: BaseActivity, loc: String, callback: (Double, Double) -> Unit) {
        SimpleHttpRequest.get(context, HostConfig.getCustomHost() + "/location/parse",
            "loc=" + URLEncoder.encode(loc, "UTF-8"), ProfileManagerParseLoc1(callback, context))
    }

    /**
     * 上报设备信息
     *
     * 上报成功后记下信息的标记。
     *
     * @param context Context 实例
     */
    fun sendSysInfo(context: Context) {
        val params = DeviceInfo.getSysInfoJSON(context)
        SimpleHttpRequest.post(context, HostConfig.getCustomHost() + "/device/sysInfo",
            params.keys().asSequence().associateWith { params.get(it) }, SysInfoSentMarker(params))
    }
}

/**
 * 刷新付费到期时间，只有大于 0 的 vip_time 才回调
 *
 * @param context Activity 实例
 * @param onDate 回调（vip_time）
 */
fun refreshVipDate(context: BaseActivity, onDate: (Long) -> Unit) {
    ProfileManager.requestVip(context, ProfileManagerKtRefreshVipDate1(onDate))
}

/**
 * 解析位置文本为坐标，见 [ProfileManager.parseLoc]
 */
fun parseLoc(context: BaseActivity, loc: String, callback: (Double, Double) -> Unit) {
    ProfileManager.parseLoc(context, loc, ParsedLocForwarder(callback))
}
