/*
 * Guides the user to exempt the app from vendor battery or background restrictions.
 * showPowerPolicyDialog asks getHintText for step-by-step instructions keyed on the device brand,
 * and when that text is not blank, the dialog's confirm action calls openVendorSettings, which
 * launches a vendor settings screen by explicit component. The is* checks compare the lowercased
 * Build.BRAND against fixed names. getHintText and openVendorSettings test those checks in the
 * same order, so the hint shown matches the screen opened. A brand with no branch ends in a dialog
 * or toast saying no settings page is known.
 */
package com.lantevel.locationmocker.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.pelrovo.core.activity.BaseActivity
import com.pelrovo.core.dialog.DialogConfig
import com.pelrovo.core.utils.ToastManager
import com.lantevel.locationmocker.R
import app.log.AppLogger
import java.util.Locale

object PowerPolicyUtils {

    /**
     * Returns an empty string for an unrecognised brand; showPowerPolicyDialog relies on that
     * blank result to show the unsupported-device dialog instead of offering a settings button.
     */
    private fun getHintText(): String {
        return when {
            // Each hint describes the menu path the user must follow in the screen that
            // openVendorSettings opens for the same brand check.
            isHuaweiOrHonor() -> "前往[电池优化]-[位置测试工具]，设置[不允许]"
            isXiaomiOrRedmi() -> "前往设置页面，将后台配置设置为[无限制]"
            isOppo() -> "[电池]-[应用耗电管理]-[位置测试工具]，开启[允许唤醒前台]和[允许完全后台行为]"
            isVivo() -> "前往[电池]-[后台耗电管理]-[位置测试工具]，设置[允许后台高耗电]"
            isOnePlus() -> "前往[电池优化]-[位置测试工具]，设置[不优化]"
            else -> ""
        }
    }

    // Opens the brand-specific battery/background settings page; falls back to a toast when unavailable
    private fun openVendorSettings(context: Context) {
        AppLogger.d("hczlog", "BRAND:${android.os.Build.BRAND}")
        // A single intent with no action is built per branch; only its component is set, plus
        // extras in the isXiaomiOrRedmi branch.
        val intent = Intent()
        when {
            isHuaweiOrHonor() -> {
                try {
                    intent.component =
                        ComponentName(
                            "com.android.settings",
                            "com.android.settings.Settings\$HighPowerApplicationsActivity"
                        )
                    // startActivity throws ActivityNotFoundException when this component does not
                    // exist on the device; the catch turns that into the shared fallback toast
                    // instead of a crash.
                    context.startActivity(intent)
                } catch (e: Exception) {
                    AppLogger.e("hczlog", "", e)
                    showNoSettingsToast(context)
                }
            }
            isXiaomiOrRedmi() -> {
                // These extras give the target screen this app's package name and its user-visible
                // label.
                intent.putExtra("package_name", context.packageName)
                intent.putExtra("package_label", context.resources.getString(R.string.app_name))
                try {
                    intent.component =
                        ComponentName(
                            "com.miui.powerkeeper",
                            "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"
                        )
                    context.startActivity(intent)
                } catch (e: Exception) {
                    AppLogger.e("hczlog", "", e)
                    showNoSettingsToast(context)
                }
            }
            isOppo() -> {
                try {
                    intent.component = ComponentName(
                        "com.coloros.oppoguardelf",
                        "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity"
                    )
                    context.startActivity(intent)
                } catch (e: Exception) {
                    AppLogger.e("hczlog", "", e)
                    showNoSettingsToast(context)
                }
            }
            isVivo() -> {
                try {
                    intent.component = ComponentName(
                        "com.iqoo.powersaving",
                        "com.iqoo.powersaving.PowerSavingManagerActivity"
                    )
                    context.startActivity(intent)
                } catch (e: Exception) {
                    AppLogger.e("hczlog", "", e)
                    showNoSettingsToast(context)
                }
            }
            isOnePlus() -> {
                try {
                    intent.component =
                        ComponentName(
                            "com.android.settings",
                            "com.android.settings.Settings\$BgOptimizeAppListActivity"
                        )
                    context.startActivity(intent)
                } catch (e: Exception) {
                    AppLogger.e("hczlog", "", e)
                    showNoSettingsToast(context)
                }
            }
            else -> {
                showNoSettingsToast(context)
            }
        }
    }

    /**
     * Lowercasing makes the match case-insensitive: a BRAND of HONOR becomes honor and returns
     * true, while any other value returns false.
     */
    fun isHuaweiOrHonor(): Boolean {
        return android.os.Build.BRAND != null && (android.os.Build.BRAND.lowercase(Locale.getDefault()) == "huawei"||android.os.Build.BRAND.lowercase(
            Locale.getDefault()
        ) == "honor")
    }

    fun isOppo(): Boolean {
        return android.os.Build.BRAND != null && android.os.Build.BRAND.lowercase(Locale.getDefault()) == "oppo"
    }

    fun isOnePlus(): Boolean {
        return android.os.Build.BRAND != null && android.os.Build.BRAND.lowercase(Locale.getDefault()) == "oneplus"
    }

    fun isVivo(): Boolean {
        return android.os.Build.BRAND != null && android.os.Build.BRAND.lowercase(Locale.getDefault()) == "vivo"
    }

    fun isXiaomiOrRedmi(): Boolean {
        return android.os.Build.BRAND != null && (android.os.Build.BRAND.lowercase(Locale.getDefault()) == "xiaomi" || android.os.Build.BRAND.lowercase(
            Locale.getDefault()
        ) == "redmi")
    }

    /**
     * This is the shared fallback for each openVendorSettings path that cannot launch a screen,
     * shown with the long toast duration.
     */
    fun showNoSettingsToast(context: Context) {
        ToastManager.show(context, "无法找到本机型的设置，请自己百度搜索后设置", Toast.LENGTH_LONG)
    }

    fun showPowerPolicyDialog(activity: BaseActivity) {
        val hintText = getHintText()
        // isBlank also treats a whitespace-only hint as unsupported; that dialog has only a cancel
        // button, which dismisses it.
        if (hintText.isBlank()) {
            activity.showDialog(
                DialogConfig("不支持机型",
                "无法找到本机型的设置，请您自己百度搜索一下再进行设置",
                cancelText = "我知道了",
                onCancel = {
                    activity.dismissDialog()
                })
            )
        }else {
            // The confirm action launches the vendor screen but does not itself call
            // dismissDialog; only the cancel action does.
            activity.showDialog(
                DialogConfig(
                    "请按以下步骤设置",
                    hintText,
                    confirmText = "去设置",
                    onConfirm = {
                        PowerPolicyUtils.openVendorSettings(activity)

                    }, cancelText = "取消",
                    onCancel = {
                        activity.dismissDialog()
                    }
                )
            )
        }
    }
}
