package com.pelrovo.core.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    fun getCurrentDate(format: String): String = SimpleDateFormat(format, Locale.getDefault()).format(Date())
}
