/*
 * Small helpers through which the update code reads device and package facts: the version code and
 * name and a device key from DeviceInfo, the signing certificate's SHA1, and whether a connected
 * network exists.
 */
package com.pelrovo.andsdk.update

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import com.pelrovo.core.utils.DeviceInfo
import java.security.MessageDigest

internal object Utils {
    fun getVersionCode(context: Context): Int = DeviceInfo.getVersion(context).toInt()

    fun getVersionName(context: Context): String = DeviceInfo.getVersionName(context)

    /** SHA1 of the app's signing certificate, hex; "" when the package has none. */
    @Suppress("DEPRECATION")
    fun getSignedSHA1(context: Context): String {
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        val signature = info.signatures?.firstOrNull() ?: return ""
        // Only the first signature is hashed; each byte becomes two lowercase hex digits (0x0a
        // gives "0a", -1 gives "ff"), so the 20-byte digest yields 40 characters.
        return MessageDigest.getInstance("SHA1").digest(signature.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    fun getDeviceKey(context: Context): String = DeviceInfo.getUUID(context)

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network gives null, which compares as false.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
