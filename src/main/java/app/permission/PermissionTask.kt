/*
 * Holds one pending request: the activity, the permissions, their display labels and both
 * callbacks.
 */
package app.permission

import android.app.Activity

class PermissionTask(
    var activity: Activity,
    var permissionList: Array<String>,
    var nameList: Array<String>,
    var onGranted: (() -> Unit)?,
    var onDenied: (() -> Unit)? = null
)
