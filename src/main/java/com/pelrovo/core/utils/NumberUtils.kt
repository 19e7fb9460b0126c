package com.pelrovo.core.utils

object NumberUtils {
    fun formatDouble(value: Double, digits: Int): String = String.format("%.${digits}f", value)
}
