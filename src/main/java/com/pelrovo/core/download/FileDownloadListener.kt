package com.pelrovo.core.download

interface FileDownloadListener {
    fun onDownloadSuccess(path: String?, url: String?)

    fun onDownloadFailed(msg: String?, url: String?)
}
