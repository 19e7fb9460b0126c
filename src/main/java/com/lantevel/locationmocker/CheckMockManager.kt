/*
 * Checks whether the device's location settings allow mocking a position and, when they don't,
 * shows a dialog that points the user to the matching system settings screen.
 * checkLocationEnvironment is the main gate: it stops any running mock session, then tests GPS
 * first and mock permission second, shows only the dialog for the first failed test, and returns
 * false. checkNetLocation is a separate warning whose shown flag lives in this singleton. The
 * LocationManager is fetched once from the application context when the object is first used.
 */
package com.lantevel.locationmocker

import app.core.CoreApplication

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import com.pelrovo.core.activity.BaseActivity
import com.pelrovo.core.dialog.DialogConfig
import com.lantevel.locationmocker.mock.MockerInterface

object CheckMockManager {
    /**
     * Kept in the singleton, so it lasts for the whole process rather than per activity; nothing
     * here resets it.
     */
    private var netDialogShown = false

    /**
     * Initialized on the first access to the object, so CoreApplication.mContext must already be
     * set by then.
     */
    private val locationManager: LocationManager =
        CoreApplication.mContext
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private fun showDeveloperDialog(activity: BaseActivity) {
        activity.showDialog(
            DialogConfig(
                title = "打开开发者选项失败",
                text = "请根据机型自行百度搜索如何开启【开发者选项】。" +
                        "如果已开启请手动在系统设置中开启模拟定位。",
                confirmText = "我知道了",
                onConfirm = {
                    activity.dismissDialog()
                })
        )
    }

    private fun showGPSSettingDialog(activity: BaseActivity) {
        activity.showDialog(
            DialogConfig(
                title = "GPS未开启",
                text = "请开启GPS定位后再试",
                confirmText = "设置",
                onConfirm = {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    activity.startActivity(intent)
                    activity.dismissDialog()
                },
                onCancel = {
                    activity.dismissDialog()
                }
            )
        )
    }

    private fun showNetLocDialog(activity: BaseActivity) {
        activity.showDialog(
            DialogConfig(
                title = "网络定位已开启",
                text = "请在定位设置中【取消选择】网络定位" +
                    "\n\r" +
                    "\n\r" +
                    "或者选择【仅限设备】" +
                    "\n\r" +
                    "\n\r" +
                    "如果手机没有这两种选项，请点击忽略",
                confirmText = "设置",
                onConfirm = {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    activity.startActivity(intent)
                    activity.dismissDialog()

                },
                cancelText = "忽略",
                onCancel = {
                    activity.dismissDialog()
                }
            )
        )
    }

    /**
     * Returns true only when both checks pass. Example: with GPS off and mocking not allowed, only
     * the GPS dialog shows and false is returned; once GPS is on, the next call shows the mock
     * dialog instead.
     */
    fun checkLocationEnvironment(activity: BaseActivity): Boolean {
        // An active mock session is stopped before any check, even when the call then returns
        // true.
        if (MockerInterface.isMocking) {
            MockLocationService.stopService(activity)
        }
        if (!isGpsEnabled()) {
            showGPSSettingDialog(activity)
            return false
        } else if (!isMockLocationEnabled()) {
            showMockGPSSettingDialog(activity)
            return false
        }
        return true
    }

    // The network location warning is shown at most once.
    fun checkNetLocation(activity: BaseActivity) {
        if (isNetworkLocationEnabled() && !netDialogShown) {
            showNetLocDialog(activity)
            netDialogShown = true
        }
    }

    fun isGpsEnabled(): Boolean {
        // From P on, either the GPS or the network provider counts as enabled; below P, only GPS
        // does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    fun isMockLocationEnabled(): Boolean {
        // From M on, the secure setting is not read and this always returns true; the user instead
        // picks the mock app in developer options, as the dialog text explains.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) return true
        return Settings.Secure.getInt(
            CoreApplication.mContext.contentResolver,
            Settings.Secure.ALLOW_MOCK_LOCATION,
            0
        ) != 0
    }

    fun isNetworkLocationEnabled(): Boolean {
        // Always false from P on, so checkNetLocation never shows its warning on those versions.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) false else locationManager.isProviderEnabled(
            LocationManager.NETWORK_PROVIDER
        )
    }

    fun showMockGPSSettingDialog(activity: BaseActivity) {
        activity.showDialog(
            DialogConfig(
                title = "模拟定位未开启",
                text = "请开启模拟定位后再试。" +
                        "\n\r请在开发者选项中点击【选择模拟位置的应用】选择本应用。或\n\r" +
                        "Android6.0以下系统在开发者选项中开启模拟定位即可",
                confirmText = "设置",
                onConfirm = {
                    try {
                        val intent =
                            Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        showDeveloperDialog(activity)
                    }
                    activity.dismissDialog()
                },
                onCancel = {
                    activity.dismissDialog()
                }
            )
        )
    }
}
