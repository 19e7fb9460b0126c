package com.pelrovo.core.download

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.File
import java.net.URL

object FileDownloader {
    fun downloadImg(url: String) {
        download(url, ImageDownloader.getImageLocalPath(url), null)
    }

    fun downloadApk(url: String, listener: FileDownloadListener?) {
        download(url, ImageDownloader.getApkLocalPath(url), listener)
    }

    /** Downloads to a .tmp file first, so a half-written file is never taken as done. */
    private fun download(url: String, path: String, listener: FileDownloadListener?) {
        doAsync {
            val file = File(path)
            val error = try {
                if (!file.exists()) {
                    file.parentFile?.mkdirs()
                    val tmp = File("$path.tmp")
                    URL(url).openStream().use { input -> tmp.outputStream().use { input.copyTo(it) } }
                    tmp.renameTo(file)
                }
                null
            } catch (e: Exception) {
                e.message ?: "download failed"
            }
            uiThread {
                if (error == null) listener?.onDownloadSuccess(path, url) else listener?.onDownloadFailed(error, url)
            }
        }
    }
}
