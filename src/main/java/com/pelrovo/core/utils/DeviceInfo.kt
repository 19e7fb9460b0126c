/*
 * Gathers device, memory, CPU, cell, Wi-Fi and app version details and turns them into a
 * JSONObject or URL query strings. Total memory, core count, CPU frequency and the UUID are worked
 * out once and kept in fields of this object, and a zero or empty stored value makes the next call
 * try again. getSysInfoJSON and getSysInfoQuery both draw on getDisplay, getMacAddress,
 * readDeviceId, getUUID and getPhoneNum, while getCellAndWifiInfoQuery joins getCellInfo and
 * getBestWifiInfo. Many lookups catch their failures and give back an empty string or zero
 * instead.
 */
package com.pelrovo.core.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.telephony.TelephonyManager
import android.telephony.cdma.CdmaCellLocation
import android.telephony.gsm.GsmCellLocation
import android.text.TextUtils
import android.util.Log
import androidx.core.content.ContextCompat
import app.settings.PreferenceStore
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.NetworkInterface
import java.net.URLEncoder
import java.util.UUID
import java.util.regex.Pattern

object DeviceInfo {
    const val KEY_UUID = "key.uuid"
    const val CELL_TYPE_GSM = 1
    const val CELL_TYPE_CDMA = 2
    /**
     * Hidden file on shared external storage that getUUID reads when the preference holds no UUID
     * and writes when it has to make one.
     */
    private val configPath = Environment.getExternalStorageDirectory().absolutePath + File.separator + ".hczconf"
    /**
     * Each of these three caches keeps 0 while the value has not been read or reading failed, so a
     * failure is retried on the next call.
     */
    private var totalMemoryCache: Long = 0
    private var cpuCoreCount = 0
    private var cpuFrequency: Long = 0
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    val os = "android" + Build.VERSION.RELEASE
    /**
     * Empty until getUUID has loaded or made a value.
     */
    private var uuid = ""
    fun getCellAndWifiInfoQuery(context: Context): String {
        val info = getCellInfo(context)
        val wifiInfo = getBestWifiInfo(context)
        // Gives "" only when both parts are empty; otherwise both keys are sent and an empty part
        // becomes an empty value. The encoded values come from fresh calls to getCellInfo and
        // getBestWifiInfo, not from info and wifiInfo.
        return if (TextUtils.isEmpty(info) && TextUtils.isEmpty(wifiInfo)) "" else "cellInfo=" + URLEncoder.encode(getCellInfo(
            context
        ), "UTF-8") + "&wifiInfo=" + URLEncoder.encode(getBestWifiInfo(context), "UTF-8")
    }

    /**
     * The result is in bytes.
     */
    fun getTotalMemory(context: Context): Long {
        if (totalMemoryCache == 0L) {
            try {
                val reader =
                    BufferedReader(FileReader("/proc/meminfo"), 8192)
                val line = reader.readLine()
                // The first line of /proc/meminfo looks like "MemTotal:  3821456 kB". Splitting on
                // whitespace makes token 1 "3821456", and 3821456 * 1024 gives 3913170944 bytes.
                totalMemoryCache = line.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()[1].toInt() * 1024L
                reader.close()
            } catch (e: IOException) {
                Log.e("", "", e)
            }
        }
        return totalMemoryCache
    }

    fun getAvailMemory(context: Context): Long {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val mi = ActivityManager.MemoryInfo()
        am.getMemoryInfo(mi)
        // Bytes free as reported by ActivityManager. This is read on every call and never cached.
        return mi.availMem
    }

    /**
     * 获取cpu核数
     */
    fun getCpuCoreCount(): Int {
        if (cpuCoreCount == 0) {
            try {
                val cpuDir = File("/sys/devices/system/cpu/")
                val cpuFiles =
                    cpuDir.listFiles { pathname -> Pattern.matches("cpu[0-9]", pathname.name) }
                // listFiles returns null when the directory can't be listed. The null assertion
                // then throws, the catch logs it, and the count stays 0.
                cpuCoreCount = cpuFiles!!.size
            } catch (e: Exception) {
                Log.e("", "", e)
            }
        }
        return cpuCoreCount
    }

    /**
     * The file holds the core-0 maximum in kHz, and the value is multiplied by 1024. For example
     * "1804800" gives 1848115200.
     */
    val cpuFrequence: Long
        get() {
            if (cpuFrequency == 0L) {
                try {
                    val process = ProcessBuilder(
                        "/system/bin/cat",
                        "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"
                    ).start()
                    val br = BufferedReader(InputStreamReader(process.inputStream))
                    // use closes the reader. The trim removes the trailing newline and any other
                    // characters up to a space before parsing.
                    cpuFrequency = br.use { it.readLine() }.trim { it <= ' ' }.toLong() * 1024
                    process.destroy()
                } catch (e: Exception) {
                    Log.e("", "", e)
                }
            }
            return cpuFrequency
        }

    @SuppressLint("MissingPermission")
    fun getCellInfo(context: Context): String {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Reading cellLocation needs a location permission. runCatching turns a refusal or any
        // other throw into null, which returns "".
        return if (runCatching { manager.cellLocation }.getOrNull() == null) {
            ""
        } else try {
            val info = JSONObject()
            val location = manager.cellLocation
            if (location is GsmCellLocation) {
                val operator = manager.networkOperator
                // networkOperator is the 3-digit MCC followed by the MNC, so "31026" gives mcc 310
                // and mnc 26. A shorter string throws, and the catch returns "".
                val mnc = operator.substring(3).toInt()
                val mcc = operator.substring(0, 3).toInt()
                info.put("mcc", mcc)
                info.put("mnc", mnc)
                info.put("type", CELL_TYPE_GSM)
                val gsmCell = manager.cellLocation as GsmCellLocation
                val lac = gsmCell.lac //获取lac
                val cellId = gsmCell.cid
                info.put("lac", lac)
                info.put("cid", cellId)
            } else if (location is CdmaCellLocation) {
                // CDMA has no MCC. The network id goes under "lac", the base station id under
                // "cid" and the system id under "mnc".
                info.put("type", CELL_TYPE_CDMA)
                val cdmaCell = manager.cellLocation as CdmaCellLocation
                val lac = cdmaCell.networkId //获取lac
                val cellId = cdmaCell.baseStationId
                info.put("lac", lac)
                info.put("cid", cellId)
                info.put("mnc", cdmaCell.systemId) //cdma的mnc就是sid
                info.put("baseStationLatitude", cdmaCell.baseStationLatitude) //纬度
                info.put(
                    "baseStationLongitude",
                    cdmaCell.baseStationLongitude
                ) //经度
            }
            // A location that is neither GSM nor CDMA gives "{}".
            info.toString()
        } catch (e: Exception) {
            ""
        }
    }

    fun getDisplay(context: Context): String =
        DisplayUtils.getDisplayW(context).toString() + "x" + DisplayUtils.getDisplayH(context)

    fun getBestWifiInfo(context: Context): String {
        val wifiManager = context.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Returns "" when Wi-Fi is off or anything throws.
        return if (wifiManager.isWifiEnabled) {
            try {
                val o = JSONObject()
                val connectionInfo = wifiManager.connectionInfo
                val results = wifiManager.scanResults
                if (results.isEmpty()) {
                    // With no scan results, only the current connection is described. It is
                    // rejected when its BSSID is missing or when the platform gives back
                    // placeholder values that withhold details.
                    if (connectionInfo == null || TextUtils.isEmpty(connectionInfo.bssid) || "<unknown ssid>" == connectionInfo.ssid || "02:00:00:00:00:00" == connectionInfo.bssid) {
                        return ""
                    }
                    o.put("bssid", connectionInfo.bssid)
                    o.put("ssid", connectionInfo.ssid)
                    // WifiInfo.getFrequency exists only from API 21.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        o.put("frequency", connectionInfo.frequency)
                    }
                    if (!TextUtils.isEmpty(connectionInfo.macAddress) && "02:00:00:00:00:00" != connectionInfo.macAddress) {
                        o.put("mac", connectionInfo.macAddress)
                    }
                } else {
                    // The connected access point wins as soon as it is met. Until then the entry
                    // with the highest level (dBm, so -50 beats -70) is kept. With A(-70), B(-50)
                    // and the connected C(-80), C is chosen.
                    var best: ScanResult? = null
                    for (r in results) {
                        if (r.BSSID == connectionInfo?.bssid) {
                            best = r
                            break
                        }
                        if (best == null || r.level > best.level) {
                            best = r
                        }
                    }
                    // best is non-null here because results is not empty.
                    o.put("bssid", best?.BSSID)
                    o.put("ssid", best?.SSID)
                    o.put("frequency", best?.frequency)
                    o.put("capabilities", best?.capabilities)
                    if (connectionInfo != null && !TextUtils.isEmpty(
                            connectionInfo.macAddress
                        ) && "02:00:00:00:00:00" != connectionInfo.macAddress
                    ) {
                        o.put("mac", connectionInfo.macAddress)
                    }
                }
                o.toString()
            } catch (e: Exception) {
                ""
            }
        } else {
            ""
        }
    }

    fun getMacAddress(context: Context): String {
        // Below API 23 the MAC comes from WifiInfo. From 23 on, the first network interface in
        // enumeration order that has a hardware address wins, whatever its name.
        if (Build.VERSION.SDK_INT < 23) {
            val wifi = context.applicationContext
                .getSystemService(Context.WIFI_SERVICE) as WifiManager
            val info = wifi.connectionInfo
            return info?.macAddress ?: ""
        } else {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val networkInterface = interfaces.nextElement()
                val bytes = networkInterface.hardwareAddress ?: continue
                if (bytes.isNotEmpty()) {
                    val buf = StringBuilder()
                    for (b in bytes) {
                        // %02X formats a negative Byte as its unsigned value. So bytes 0x1A and -1
                        // build "1A:FF:", and the trailing colon is then removed.
                        buf.append(String.format("%02X:", b))
                    }
                    if (buf.isNotEmpty()) {
                        buf.deleteCharAt(buf.length - 1)
                    }
                    val wifiMacAddress = buf.toString()
                    if (!TextUtils.isEmpty(wifiMacAddress)) {
                        return wifiMacAddress
                    }
                }
            }
        }
        return ""
    }

    @Suppress("DEPRECATION")
    @SuppressLint("HardwareIds")
    fun getPhoneNum(context: Context): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Without READ_PHONE_NUMBERS the number is never read.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED) {
            return ""
        }
        return if (TextUtils.isEmpty(telephonyManager.line1Number)) "" else telephonyManager.line1Number
    }

    fun getSysInfoJSON(context: Context): JSONObject {
        val json = JSONObject()
        // Only put can throw JSONException. If it does, the keys added so far are still returned.
        try {
            json.put("manufacturer", manufacturer)
            json.put("model", model)
            json.put("os", os)
            json.put("display", getDisplay(context))
            json.put("mac", getMacAddress(context))
            json.put("deviceid", readDeviceId(context))
            json.put("uuid", getUUID(context))
            json.put("phoneNum", getPhoneNum(context))
        } catch (e: JSONException) {
            Log.e("", "", e)
        }
        return json
    }

    fun getSysInfoQuery(context: Context): String {
        // Only phone number, manufacturer and model are URL-encoded; the other values are appended as they are.
        return "uuid=" + getUUID(context) + "&deviceid=" + readDeviceId(context) + "&mac=" + getMacAddress(context) + "&phoneNum=" + URLEncoder.encode(getPhoneNum(context), "UTF-8") + "&manufacturer=" + URLEncoder.encode(
            manufacturer,
            "UTF-8"
        ) + "&model=" + URLEncoder.encode(model, "UTF-8") + "&os=" + os + "&display=" + getDisplay(context)
    }

    private fun readDeviceId(context: Context): String {
        // From API 23, without READ_PHONE_STATE it returns "" before touching TelephonyManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return ""
            }
        }
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Falls back to ANDROID_ID when the telephony id is null or refused (Android 10 on).
        val deviceId = try { tm.deviceId } catch (e: SecurityException) { null }
        return if (deviceId == null) {
            Settings.System.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            ) ?: ""
        } else deviceId
    }

    /**
     * Sources are tried in this order: memory, then the preference, then the config file, then the
     * device id, then the MAC (rejecting the placeholder), then a random UUID.
     */
    fun getUUID(context: Context): String {
        if (!TextUtils.isEmpty(uuid)) {
            return uuid
        }
        uuid = PreferenceStore.getString(KEY_UUID)
        if (!TextUtils.isEmpty(uuid)) {
            return uuid
        }
        uuid = FileUtils.readFile(configPath)
        if (TextUtils.isEmpty(uuid)) {
            uuid = readDeviceId(context)
            if (TextUtils.isEmpty(uuid)) {
                uuid = getMacAddress(context)
                if (TextUtils.isEmpty(uuid) || uuid == "02:00:00:00:00:00") {
                    uuid = UUID.randomUUID().toString()
                }
            }
            // The file is written only when it was empty. A value read from it is kept unchanged.
            FileUtils.saveFile(configPath, uuid)
        }
        // The preference is rewritten every time a value is found below the in-memory cache, so
        // the next call returns at the first check.
        PreferenceStore.putString(KEY_UUID, uuid)
        return uuid
    }

    fun getVersionName(context: Context): String {
        val packageManager = context.packageManager
        var versionName = ""
        try {
            // Gives "" when the package is not found or has no version name.
            versionName =
                packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (ignored: PackageManager.NameNotFoundException) {
        }
        return versionName
    }

    @Suppress("DEPRECATION")
    fun getVersion(context: Context): Long {
        val packageManager = context.packageManager
        var version: Long = 0
        try {
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            // longVersionCode is used from API 28. Before that the int versionCode is widened.
            version = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) packageInfo.versionCode.toLong() else packageInfo.longVersionCode
        } catch (ignored: PackageManager.NameNotFoundException) {
        }
        return version
    }
}
