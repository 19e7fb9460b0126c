package com.pelrovo.core.utils

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

object BitmapSaver {
    fun saveBitmap(path: String, bitmap: Bitmap?) {
        if (bitmap == null) return
        val file = File(path)
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
