/*
 * Hashes the string's UTF-8 bytes with MD5 and returns 32 uppercase hex characters.
 */
package com.pelrovo.core.utils

import java.security.MessageDigest

fun String.md5():String{
    val byteArray = MessageDigest.getInstance("MD5").digest(toByteArray())
    return byteArray.joinToString("") {
        String.format("%02X",it)
    }
}
