/*
 * Shows a short toast through ToastManager, replacing the one it showed last.
 */
package com.pelrovo.core.utils

import android.content.Context
import android.widget.Toast

fun Context.showToast(msg:String){
    ToastManager.show(this,msg,Toast.LENGTH_SHORT)
}
