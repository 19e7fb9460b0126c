/*
 * Tracks runtime permission requests per activity and hands the system's answers back to each
 * caller's callbacks. requestPermission and requestPermissions wrap their arguments in a
 * PermissionTask and add it to the shared tasks list. executeTask then either asks the system for
 * the permissions still denied or calls onGranted at once. The host activity must forward its
 * permission results to onRequestPermissionsResult, which settles and removes that activity's
 * pending tasks. A separate launch path, checkAll together with
 * onRequestPermissionsResultWhenLaunch, works from the permissions and permissionNames lists,
 * which must stay index-aligned.
 */
package app.permission

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.pelrovo.core.activity.BaseActivity
import com.pelrovo.core.dialog.BaseDialog

object PermissionManager {

    /**
     * Request code for the battery exemption screen, so onActivityResult can recognise that
     * result.
     */
    const val REQUEST_IGNORE_BATTERY_CODE = 0x1234

    /**
     * Parallel to permissionNames: the name at index i labels the permission at index i.
     */
    var permissions = arrayListOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    var permissionNames = arrayListOf(
        "存储权限",
        "存储权限",
        "获取手机信息权限",
        "定位权限"
    )

    /**
     * Tasks are held until their result arrives, so the system dialog may outlast a garbage
     * collection. A task whose activity is gone is dropped when results arrive.
     */
    var tasks = ArrayList<PermissionTask>()

    /**
     * Appends to both lists together so that their indexes stay aligned.
     */
    fun addPermission(permission: String, name: String) {
        permissions.add(permission)
        permissionNames.add(name)
    }

    /**
     * Returns true only when every listed permission is already held. Otherwise it requests just
     * the denied ones with request code 0 and returns false, leaving the answer to the activity's
     * result callback.
     */
    fun checkAll(activity: Activity): Boolean {
        val list = ArrayList<String>()
        permissions.forEach {
            if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(activity, it)) {
                list.add(it)
            }
        }
        if (list.size > 0) {
            ActivityCompat.requestPermissions(activity, list.toTypedArray(), 0)
            return false
        } else {
            return true
        }
    }

    /**
     * The caller adds the task to tasks before this call. If a request is sent, the task stays
     * queued until results arrive.
     */
    fun executeTask(task: PermissionTask) {
        val list = ArrayList<String>()
        // A task that has no permissions is removed without any callback.
        if (task.permissionList.isEmpty()) {
            tasks.remove(task)
            return
        }
        task.permissionList.forEach {
            if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(
                    task.activity,
                    it
                )
            ) {
                list.add(it)
            }
        }
        // When every permission is already held, onGranted runs synchronously, before
        // requestPermission or requestPermissions returns.
        if (list.size > 0) {
            ActivityCompat.requestPermissions(task.activity, list.toTypedArray(), 0)
        } else {
            task.onGranted?.invoke()
            tasks.remove(task)
            return
        }
    }

    /**
     * No request code reaches this method, so every pending task of the given activity is settled
     * by the same result arrays.
     */
    fun onRequestPermissionsResult(activity: FragmentActivity, permissionList: Array<out String>, results: IntArray) {
        // Iterates over a copy because tasks is changed inside the loop.
        for (task in ArrayList(tasks)) {
            // Tasks whose activity was destroyed are dropped without any callback.
            if (task.activity.isDestroyed) {
                tasks.remove(task)
                continue
            }
            if (task.activity == activity) {
                // An interrupted request delivers empty arrays: nothing was granted.
                var res = results.isNotEmpty()
                // A single non-granted entry makes res false. For example, results [GRANTED,
                // DENIED] count as denied.
                for (i in 0..permissionList.size - 1) {
                    if (results.get(i) != PackageManager.PERMISSION_GRANTED) {
                        res = false
                    }
                }
                if (res) {
                    task.onGranted?.invoke()
                } else if (task.onDenied == null) {
                    val msg = StringBuilder()
                    task.nameList.forEach {
                        msg.append(it).append("，")
                    }
                    val str = msg.deleteCharAt(msg.lastIndex).toString()
                    BaseDialog.Builder()
                        .setTitle("无法使用本功能")
                        .setMsg("由于缺少${str}导致本功能无法正常使用，请开启权限后再试！")
                        .setNegativeBtn("取消", null)
                        .setPositiveBtn("去设置", object : BaseDialog.ClickListener {
                            // Opens this app's system details page so the user can grant the
                            // permission there.
                            override fun onClick(v: View, dialog: DialogFragment, which: Int) {
                                val intent = Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:${activity.packageName}")
                                )
                                activity.startActivity(intent)
                                dialog.dismiss()
                            }
                        })
                        .create()
                        .show(activity.supportFragmentManager,null)
                } else {
                    task.onDenied?.invoke()
                }
                // The task is removed whatever the outcome, so this method answers it only once.
                tasks.remove(task)
            }
        }

    }

    fun requestPermission(
        activity: BaseActivity,
        permission: String,
        name: String,
        onGranted: (() -> Unit)?,
        onDenied: (() -> Unit)? = null
    ) {
        val task = PermissionTask(
            activity,
            arrayOf(permission),
            arrayOf(name),
            onGranted,
            onDenied
        )
        tasks.add(task)
        executeTask(task)
    }

    fun requestPermissions(
        activity: Activity,
        permissionList: Array<String>,
        nameList: Array<String>,
        onGranted: (() -> Unit)?,
        onDenied: (() -> Unit)? = null
    ) {
        val task = PermissionTask(
            activity,
            permissionList,
            nameList,
            onGranted,
            onDenied
        )
        tasks.add(task)
        executeTask(task)
    }

    /**
     * Returns true when every permission in the result was granted. Otherwise it shows a dialog
     * naming the denied ones and returns false.
     */
    fun onRequestPermissionsResultWhenLaunch(
        activity: FragmentActivity,
        permissionList: Array<out String>,
        results: IntArray
    ): Boolean {

        val denied = ArrayList<String>()
        for (i in 0..permissionList.size - 1) {
            if (results[i] != PackageManager.PERMISSION_GRANTED) {
                // Maps each denied permission back to its label through the two parallel lists.
                // For example, a denied READ_PHONE_STATE sits at index 2 and gets the label at
                // index 2.
                denied.add(permissionNames[permissions.indexOf(permissionList[i])])
            }
        }
        if (denied.size > 0) {
            val msg = StringBuilder()
            msg.append("本应用需要")
            // Each denied label is wrapped in 「」 brackets. If both storage permissions are denied,
            // both of their labels appear.
            denied.forEach {
                msg.append("「").append(it).append("」")
            }
            msg.append("才可以正常使用，请在系统设置中允许这些权限！")

            val dialog = BaseDialog.Builder()
                .setCanCancelWhenStop(true)
                .setTitle("权限申请")
                .setMsg(msg.toString())
                .setPositiveBtn("去设置", object : BaseDialog.ClickListener {
                    override fun onClick(v: View, dialog: DialogFragment, which: Int) {
                        val intent = Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:${activity.packageName}")
                        )
                        activity.startActivity(intent)
                        dialog.dismiss()
                    }
                })
                .create()
            // Not cancelable, so neither back nor an outside tap closes it, and the only button
            // leads to settings.
            dialog.isCancelable = false
            dialog.show(activity.supportFragmentManager, null)

            return false
        } else {
            return true
        }
    }

    @SuppressLint("BatteryLife")
    fun requestIgnoreBattery(activity: Activity) {
        // isIgnoringBatteryOptimizations exists only from API 23, so on older devices this method
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val powerManager =
                activity.getSystemService(Context.POWER_SERVICE) as PowerManager
            val flag = powerManager.isIgnoringBatteryOptimizations(activity.packageName)
            if (!flag) {
                val intent = Intent()
                try {
                    intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                    intent.data = Uri.parse("package:" + activity.packageName)
                    // The outcome comes back through onActivityResult with
                    // REQUEST_IGNORE_BATTERY_CODE. Failures to start the screen are caught here.
                    activity.startActivityForResult(intent, REQUEST_IGNORE_BATTERY_CODE)
                } catch (e: Exception) {
                }
            }
        }
    }


}
