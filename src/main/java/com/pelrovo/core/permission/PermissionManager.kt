package com.pelrovo.core.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.permission.PermissionTask
import com.pelrovo.core.activity.BaseActivity
import com.pelrovo.core.dialog.DialogConfig
import java.lang.ref.WeakReference

/**
 * 权限管理器。
 *
 * 维护待处理的权限请求任务队列，负责检查权限、发起系统请求、
 * 处理授权结果以及请求忽略电池优化等操作。
 */
internal object PermissionManager {
    /**
     * The order must match permissionNames, because the two lists are read by index. Both storage
     * entries therefore have the same display name.
     */
    private val permissions = arrayListOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * This list is parallel to permissions. Each entry is the display name for the permission at
     * the same index.
     */
    private val permissionNames = arrayListOf(
        "存储权限",
        "存储权限",
        "获取手机信息权限",
        "定位权限"
    )

    /**
     * Entries whose task has been collected are removed when runTask or onRequestPermissionsResult
     * reaches them.
     */
    private val pendingTasks = ArrayList<WeakReference<PermissionTask>>()

    /** Holds each pending task until it is settled, so that its weak entry is not collected before then. */
    private val heldTasks = HashSet<PermissionTask>()

    /**
     * 检查 Activity 是否已授予所有预设权限
     *
     * @param context 当前 Activity
     * @return true 表示全部已授权；false 表示存在未授权项并已发起请求
     */
    fun checkAndRequest(context: Activity): Boolean {
        // 收集所有未授权权限
        val requestList = ArrayList<String>()
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED)
                requestList.add(permission)
        }
        // 如果有未授权权限，申请权限
        if (requestList.size > 0) {
            // Request code 0 is also used by runTask. Results are matched to tasks by activity and
            // permissions in onRequestPermissionsResult, not by this code.
            ActivityCompat.requestPermissions(context, requestList.toTypedArray(), 0)
            return false
        }
        // 返回所有权限均已获取的结果
        return true
    }

    /**
     * 执行单个权限任务
     *
     * 检查该任务声明的权限，若仍有未授权项则发起系统请求，
     * 否则直接执行成功回调并移出队列。
     *
     * @param weakTask 弱引用的权限任务
     */
    fun runTask(weakTask: WeakReference<PermissionTask>) {
        // 收集所有未授权权限
        val requestList = ArrayList<String>()
        val permissions = weakTask.get()?.permissionList
        // A collected task, or one with no permissions, is dropped without calling either
        // callback.
        if (permissions == null || permissions.isEmpty()) {
            pendingTasks.remove(weakTask)
            heldTasks.remove(weakTask.get())
            return
        }
        // Only the permissions that are still denied are requested again.
        for (permission in weakTask.get()!!.permissionList) {
            if (ContextCompat.checkSelfPermission(weakTask.get()!!.activity, permission) == PackageManager.PERMISSION_DENIED)
                requestList.add(permission)
        }
        // 如果有未授权权限，申请权限
        if (requestList.size > 0) {
            ActivityCompat.requestPermissions(weakTask.get()!!.activity, requestList.toTypedArray(), 0)
        } else {
            // 所有权限均已获取，执行成功回调
            weakTask.get()?.onGranted?.invoke()
            // When everything is already granted, the task finishes here and no system result is
            // expected for it.
            pendingTasks.remove(weakTask)
            heldTasks.remove(weakTask.get())
        }
    }

    /**
     * 获取权限中文名称列表
     *
     * @return 权限中文名称列表
     */
    fun getPermissionNames(): ArrayList<String> {
        // This returns the shared list itself, so changes made by the caller affect every later
        // reader.
        return permissionNames
    }

    /**
     * 获取预设的完整权限列表
     *
     * @return 权限列表
     */
    fun getPermissions(): ArrayList<String> {
        // This returns the same list that checkAndRequest iterates, not a copy.
        return permissions
    }

    /**
     * 系统权限申请结果回调处理
     *
     * 遍历待处理的权限任务，匹配当前 Activity 并根据授权结果执行回调，
     * 被拒绝且无失败回调时弹出提示对话框引导用户到系统设置页开启权限。
     *
     * @param context Activity 实例
     * @param permissionList 本次申请的权限列表
     * @param grantResults 权限对应的授权结果数组
     */
    fun onRequestPermissionsResult(
        context: BaseActivity,
        permissionList: Array<out String>,
        grantResults: IntArray
    ) {
        // Every live task for this activity that asked for each permission of this result is
        // settled by it and removed.
        val iterator = pendingTasks.iterator()
        while (iterator.hasNext()) {
            val task = iterator.next()
            val taskHandle = task.get()
            if (taskHandle != null) {
                if (taskHandle.activity == context && permissionList.all { it in taskHandle.permissionList }) {
                    // 检查是否全部允许
                    var granted = grantResults.isNotEmpty()
                    for (index in permissionList.indices) {
                        // Indices follow permissionList, so grantResults must be at least as
                        // long. If both are empty (an interrupted request), the result is a denial.
                        if (grantResults[index] != PackageManager.PERMISSION_GRANTED)
                            granted = false
                    }
                    if (granted) {
                        taskHandle.onGranted?.invoke()
                    } else if (taskHandle.onDenied == null) {
                        // 若有一个权限不被允许，提示该功能不可用，并提供跳到设置页的按钮
                        val builder = StringBuilder()
                        // The dialog lists all of the task's permission names, not only the ones
                        // that were denied.
                        for (denyPermission in taskHandle.nameList) {
                            builder.append(denyPermission)
                            builder.append("，")
                        }
                        // This drops the trailing separator and expects at least one name.
                        val denys = builder.deleteCharAt(builder.lastIndex).toString()
                        context.showDialog(
                            DialogConfig(
                                "无法使用本功能",
                                "由于缺少${denys}导致本功能无法正常使用，请开启权限后再试！",
                                confirmText = "去设置",
                                onConfirm = {
                                    val intent =
                                        Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.parse("package:${context.packageName}")
                                        )
                                    context.startActivity(intent)
                                    context.dismissDialog()
                                },
                                cancelText = "取消",
                                onCancel = {
                                    context.dismissDialog()
                                }
                            )
                        )
                    } else {
                        // When errorFunc is set, the built-in dialog is skipped entirely.
                        taskHandle.onDenied?.invoke()
                    }
                    iterator.remove()
                    heldTasks.remove(taskHandle)
                }

            } else {
                // Tasks whose reference has been cleared are removed no matter which activity they
                // belonged to.
                iterator.remove()
            }
        }
    }

    /**
     * 请求忽略电池优化（白名单）
     *
     * 仅在 Android M 及以上版本生效，已在白名单内则不再请求。
     *
     * @param context Activity 实例
     */
    fun requestIgnoreBatteryOptimization(context: Activity) {
        // The battery optimization whitelist API only exists from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val powerManager =
                context.getSystemService(Context.POWER_SERVICE) as PowerManager?

            val hasIgnored: Boolean = powerManager!!.isIgnoringBatteryOptimizations(context.packageName)
            if (!hasIgnored) {
                val intent = Intent()
                try {
                    intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                    intent.data = Uri.parse("package:" + context.packageName)
                    // The request is best effort. Any failure to launch the settings screen, such
                    // as no activity handling the intent, is ignored.
                    context.startActivityForResult(intent, 0x1234)
                } catch (_: Exception) {
                }
            }

        }
    }

    /**
     * 入队单个权限请求任务
     *
     * @param context Activity 实例
     * @param permission 待申请的权限标识
     * @param permissionName 权限中文名称（用于提示）
     * @param completeFunc 授权成功回调
     * @param errorFunc 授权失败回调（可选）
     */
    fun enqueue(
        context: BaseActivity,
        permission: String,
        permissionName: String,
        completeFunc: (() -> Unit)?,
        errorFunc: (() -> Unit)? = null
    ) {
        val task = WeakReference(
            PermissionTask(
                context,
                arrayOf(permission),
                arrayOf(permissionName),
                completeFunc,
                errorFunc
            ).also { heldTasks.add(it) }
        )
        pendingTasks.add(task)
        runTask(task)
    }

    /**
     * 批量请求多个权限
     *
     * @param context Activity 实例
     * @param permission 待申请的权限列表
     * @param permissionName 对应的中文名称列表
     * @param completeFunc 授权成功回调
     * @param errorFunc 授权失败回调
     */
    fun requestPermissions(
        context: Activity,
        permission: Array<String>,
        permissionName: Array<String>,
        completeFunc: (() -> Unit)?,
        errorFunc: (() -> Unit)?
    ) {
        val task = WeakReference(PermissionTask(context, permission, permissionName, completeFunc, errorFunc).also { heldTasks.add(it) })
        pendingTasks.add(task)
        runTask(task)
    }
}
