package com.pelrovo.core.download

interface DownloadListener2 {
    fun onDownloadSuccess(path: String?, url: String?)

    fun onDownloadFailed(msg: String?, url: String?)
}
