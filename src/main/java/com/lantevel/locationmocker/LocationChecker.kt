/*
 * Checks the device's location settings before mocking starts. When a setting is off, it shows a
 * dialog whose positive button opens the matching system settings screen. check stops a running
 * mock service, then requires a location provider and the mock-location setting; it returns false
 * after showing the first failing dialog. checkNetLocOn warns about network location, tracked by a
 * shared flag. All provider queries go through one LocationManager taken when the object is first
 * used.
 */
package com.lantevel.locationmocker

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.core.CoreApplication
import com.pelrovo.core.dialog.BaseDialog
import com.lantevel.locationmocker.mocking.BaseMocker

object LocationChecker {
    /**
     * Read at first access of the object, so CoreApplication.mContext must already be set by then.
     */
    var locManager = CoreApplication.mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * Set after the first warning and never reset, so the network-location dialog shows at most
     * once while the process lives.
     */
    var hasShowNetGps = false

    private fun showDeveloperOptionsFailedDialog(activity: FragmentActivity) {
        val builder = BaseDialog.Builder()
        builder.setTitle("打开开发者选项失败")
                .setMsg("请根据机型自行百度搜索如何开启【开发者选项】。" +
                        "如果已开启请手动在系统设置中开启模拟定位。")
                .setNegativeBtn("我知道了", null)
                .create().show(activity.supportFragmentManager, null)
    }

    private fun showGpsOffDialog(activity: FragmentActivity) {
        val builder = BaseDialog.Builder()
        builder.setTitle("GPS未开启")
                .setMsg("请开启GPS定位后再试")
                .setPositiveBtn("设置", LocationSettingsClickListener(activity))
                .setNegativeBtn("取消", null)
                .create().show(activity.supportFragmentManager, null)
    }

    private fun showNetLocDialog(activity: FragmentActivity) {
        val builder = BaseDialog.Builder()
        builder.setTitle("网络定位已开启")
                .setMsg("请在定位设置中【取消选择】网络定位\n\r" +
                        "\n\r" +
                        "或者选择【仅限设备】\n\r" +
                        "\n\r" +
                        "如果手机没有这两种选项，请点击忽略")
                .setPositiveBtn("设置", NetLocSettingsClickListener(activity))
                .setNegativeBtn("忽略", null)
                .create().show(activity.supportFragmentManager, null)
    }

    /**
     * Mocking is stopped before any check, so even a failed check leaves no mock running. Example:
     * with GPS off, it shows the GPS dialog and returns false without looking at the mock setting.
     */
    fun check(activity: FragmentActivity): Boolean {
        if (BaseMocker.isMocking())
            MockLocationService.stopService(activity)
        if (!isGpsOn()) {
            showGpsOffDialog(activity)
            return false
        }
        if (!isMockGpsOn()) {
            showMockGPSSettingDialog(activity)
            return false
        }
        return true
    }

    fun checkNetLocOn(activity: FragmentActivity) {
        if (isNetLocOn() && !hasShowNetGps) {
            showNetLocDialog(activity)
            hasShowNetGps = true
        }
    }

    /**
     * Uses the getInt overload without a default, which throws SettingNotFoundException when the
     * setting is absent. Any value above 0 counts as on.
     */
    @Throws(Settings.SettingNotFoundException::class)
    fun isDeveloperOn(): Boolean {
        var isDevelop: Int = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            isDevelop = Settings.Global.getInt(CoreApplication.mContext.contentResolver, Settings.Secure.ADB_ENABLED)
        else
            isDevelop = Settings.Secure.getInt(CoreApplication.mContext.contentResolver, Settings.Secure.ADB_ENABLED)
        return isDevelop > 0
    }

    fun isGpsOn(): Boolean {
        // From Android P onward, either the GPS or the network provider counts as on; earlier
        // versions require GPS.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            locManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        else
            locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    fun isMockGpsOn(): Boolean {
        // From Android M onward this always reports true. On older versions ALLOW_MOCK_LOCATION is
        // read with 0 as the default, so an absent setting counts as off and any nonzero value as
        // on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return true
        val isOpen = Settings.Secure.getInt(CoreApplication.mContext.contentResolver, Settings.Secure.ALLOW_MOCK_LOCATION, 0)
        return !(isOpen == 0)
    }

    fun isNetLocOn(): Boolean {
        // Always false from Android P onward, so checkNetLocOn never warns on those versions.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) false else locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * If the developer settings screen cannot be started, a second dialog with manual steps is
     * shown instead. The first dialog is dismissed either way.
     */
    private class DevSettingsClickListener(private val activity: FragmentActivity) : BaseDialog.ClickListener {
        override fun onClick(v: View, dialog: DialogFragment, btnId: Int) {
            try {
                val intent = Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)
                activity.startActivity(intent)
            } catch (ex: Exception) {
                showDeveloperOptionsFailedDialog(activity)
            }
            dialog.dismiss()
        }
    }

    /**
     * Same behaviour as LocationSettingsClickListener, kept separate for the network-location
     * dialog.
     */
    private class NetLocSettingsClickListener(private val activity: FragmentActivity) : BaseDialog.ClickListener {
        override fun onClick(v: View, dialog: DialogFragment, btnId: Int) {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            activity.startActivity(intent)
            dialog.dismiss()
        }
    }

    private class LocationSettingsClickListener(private val activity: FragmentActivity) : BaseDialog.ClickListener {
        override fun onClick(v: View, dialog: DialogFragment, btnId: Int) {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            activity.startActivity(intent)
            dialog.dismiss()
        }
    }

    /**
     * Public so it can be shown outside check. Its positive button leads to developer settings
     * through DevSettingsClickListener.
     */
    fun showMockGPSSettingDialog(activity: FragmentActivity) {
        val builder = BaseDialog.Builder()
        builder.setTitle("模拟定位未开启")
                .setMsg("请开启模拟定位后再试。\n\r" +
                        "请在开发者选项中点击【选择模拟位置的应用】选择本应用。或\n\r" +
                        "Android6.0以下系统在开发者选项中开启模拟定位即可")
                .setPositiveBtn("设置", DevSettingsClickListener(activity))
                .setNegativeBtn("取消", null)
                .create().show(activity.supportFragmentManager, null)
    }
}
