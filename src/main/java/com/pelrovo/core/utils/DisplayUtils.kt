package com.pelrovo.core.utils

import android.content.Context

object DisplayUtils {
    fun getDisplayW(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getDisplayH(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun dip2px(context: Context?, dp: Float): Int =
        (dp * (context?.resources?.displayMetrics?.density ?: 1f) + 0.5f).toInt()
}
