/*
 * File helpers for deleting files, listing and reading them, writing strings to them, and taking
 * the last path segment of a URL. Read and write errors are caught inside the helpers. readFile
 * turns them into an empty string. Directory listings are sorted by FileComparator.
 */
package com.pelrovo.core.utils

import android.net.Uri
import android.text.TextUtils
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.util.Arrays
import java.util.Collections

object FileUtils {
    fun deleteFile(path: String?) {
        if (!TextUtils.isEmpty(path)) {
            File(path).delete()
        }
    }

    /**
     * Returns null for a plain file. Otherwise it returns a fixed-size list backed by the listed
     * array, sorted with directories first.
     */
    fun getFileList(file: File): List<File>? {
        if (file.isFile) return null
        // listFiles() is null for a missing or unreadable directory
        val files = file.listFiles() ?: return null
        val fileList = Arrays.asList(*files)
        Collections.sort(fileList, FileComparator)
        return fileList
    }

    fun getFileName(url: String?): String? {
        // An empty or null URL gives "". A URL with no path can still return null through
        // lastPathSegment.
        if (TextUtils.isEmpty(url)) return ""
        val uri = Uri.parse(url)
        return if (uri != null) uri.lastPathSegment else ""
    }

    /**
     * 读取文件
     */
    fun readFile(path: String) =
        try {
            File(path).let {
                if (it.exists() && it.isFile) {
                    BufferedReader(FileReader(path)).use { it.readText() }
                } else ""
            }
        } catch (e: Exception) {
            ""
        }

    /**
     * 将字符串保存到文件
     */
    fun saveFile(path: String, content: String) {
        try {
            val file = File(path)
            // Parent directories are created only when the file does not exist yet. FileWriter
            // then truncates any existing content.
            if (!file.exists()) file.parentFile.mkdirs()
            val fileWriter = FileWriter(path)
            BufferedWriter(fileWriter).use { bufferedWriter ->
                bufferedWriter.write(content)
                bufferedWriter.flush()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 删除文件
     */
    fun deleteFile(file: File?) {
        if (file != null) file.delete()
    }
}
