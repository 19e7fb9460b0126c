package com.pelrovo.andsdk.update

import android.content.Context

/** The host app's hooks on the update query; returning true means the host handled it. */
interface UpdateListener {
    fun onNetFailed(context: Context, code: Int, body: ByteArray, isManualUpdate: Boolean): Boolean
    fun onNetSuccess(context: Context, model: UpdateModel, isManualUpdate: Boolean): Boolean
    fun onNoNet(context: Context, isManualUpdate: Boolean)
}
