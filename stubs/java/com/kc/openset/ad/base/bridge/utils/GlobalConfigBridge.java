// Stand-in for the OpenSet ad SDK (com.kc.openset): plain, delivers no ad; only the members the gm adapters use.
package com.kc.openset.ad.base.bridge.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Host privacy switches: every device identifier is withheld and every permission switch is off. */
public class GlobalConfigBridge {
    public static String getIMEI() {
        return "";
    }

    public static String getMac() {
        return "";
    }

    public static String getOAID() {
        return "";
    }

    public static String getAndroidId() {
        return "";
    }

    public static boolean canReadLocation() {
        return false;
    }

    public static boolean canReadInstalledPackages() {
        return false;
    }

    public static boolean canUseMacAddress() {
        return false;
    }

    public static boolean canUsePhoneState() {
        return false;
    }

    public static boolean canUseStoragePermission() {
        return false;
    }

    public static boolean isOpenPersonalizedAd() {
        return false;
    }

    public static boolean canUseOaid() {
        return false;
    }

    public static boolean isDebug() {
        return false;
    }

    public static boolean isSafe(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    public static List<String> getAppPackageInfoList() {
        return new ArrayList<>();
    }
}
