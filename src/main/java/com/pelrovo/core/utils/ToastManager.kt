/*
 * Keeps the last toast it showed and cancels it before showing a new one, so at most one of its
 * toasts is on screen. The returned toast lets callers cancel it early.
 */
package com.pelrovo.core.utils

import android.content.Context
import android.widget.Toast

object ToastManager{
    private var currentToast: Toast? = null

    fun show(context: Context, msg: String, duration: Int): Toast {
        currentToast?.cancel()
        val toast = Toast.makeText(context,msg,duration)
        currentToast = toast
        toast.show()
        return toast
    }
}
