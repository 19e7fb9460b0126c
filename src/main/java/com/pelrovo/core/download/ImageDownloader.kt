package com.pelrovo.core.download

import app.core.CoreApplication
import com.pelrovo.core.utils.md5
import java.io.File

/**
 * Where a downloaded url is kept: one cache file per url.
 */
object ImageDownloader {
    fun getImageLocalPath(url: String): String = File(CoreApplication.mContext.cacheDir, "img/" + url.md5()).absolutePath

    fun getApkLocalPath(url: String): String = File(CoreApplication.mContext.cacheDir, "apk/" + url.md5() + ".apk").absolutePath
}
