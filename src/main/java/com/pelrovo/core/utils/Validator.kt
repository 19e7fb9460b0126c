package com.pelrovo.core.utils

object Validator {
    /** 11 digits starting with 1. */
    fun isPhoneNum(phone: String?): Boolean = phone != null && Regex("1\\d{10}").matches(phone)

    /** 6 to 16 letters and digits. */
    fun isNormalPsw(psw: String?): Boolean = psw != null && Regex("[A-Za-z0-9]{6,16}").matches(psw)
}
