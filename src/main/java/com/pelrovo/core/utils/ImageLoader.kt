/*
 * Shows an image in an ImageView from one of three sources, checked in order. The first is the
 * local file at localPath, then the in-memory cache keyed by URL, then a network download. A
 * download runs on a background thread, is passed to BitmapSaver with the local path, and is then
 * cached and displayed on the UI thread. A later call for the same URL can then read the file it
 * saved.
 */
package com.pelrovo.core.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.ImageView
import app.log.AppLogger
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.File
import java.net.URL

object ImageLoader {

    /**
     * Holds at most 10 bitmaps. Only the main thread reads and writes the cache.
     */
    var cache = LruCache<String, Bitmap>(10)

    fun loadImage(imageView: ImageView, url: String, localPath: String, memoryCache: Boolean = true) {
        val file = File(localPath)
        if (file.exists() && file.isFile) {
            val uri = Uri.fromFile(file)
            imageView.setImageURI(uri)
            AppLogger.d("SimpleLoadImage", "load $url from local")
        } else if (cache.containsKey(url)) {
            // containsKey does not change the access order, but this get marks the entry as most
            // recently used.
            imageView.setImageBitmap(cache[url])
            AppLogger.d("SimpleLoadImage", "load $url from memory")
        } else {
            doAsync {
                AppLogger.d("SimpleLoadImage", "load $url from network")
                val stream = URL(url).openStream()
                val bitmap = stream.use { BitmapFactory.decodeStream(it) }
                BitmapSaver.saveBitmap(file.absolutePath, bitmap)
                uiThread {
                    // the cache is only used on the main thread
                    if (memoryCache) {
                        cache.put(url, bitmap)
                    }
                    // The decoded bitmap is set into the view only when decoding produced one.
                    if (bitmap != null)
                        imageView.setImageBitmap(bitmap)
                }
            }
        }
    }

    /**
     * The true flag makes iteration follow access order. removeEldestEntry drops the least
     * recently used entry once size passes capacity, so with capacity 10 the 11th insert evicts
     * one entry.
     */
    class LruCache<K, V>(var capacity: Int) : LinkedHashMap<K, V>(capacity + 1, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean {
            return size > capacity
        }
    }
}
