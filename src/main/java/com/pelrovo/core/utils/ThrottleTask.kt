/*
 * Runs a task only once the interval has passed since the last save. With a key, that time is read
 * from and written to PreferenceStore; without one, it lives only in this object. runAfter does
 * not record the run, so the caller must call save.
 */
package com.pelrovo.core.utils

import app.settings.PreferenceStore

class ThrottleTask @JvmOverloads constructor(
    key: String? = null
) : KeyedTask(key) {

    /**
     * -1 stands for never saved. The current time minus -1 is larger than any practical interval,
     * so the first run proceeds.
     */
    var lastTime = -1L

    override fun runAfter(task: () -> Unit, interval: Long) {
        key?.let {
            // The stored value replaces lastTime on every call.
            lastTime = PreferenceStore.getLong(it)
        }
        if (System.currentTimeMillis() - lastTime >= interval) {
            task()
        }
    }

    fun runAfterOneDay(task: () -> Unit) {
        // 24 * 60 * 60 * 1000 = 86,400,000 ms.
        runAfter(task, 24 * 60 * 60 * 1000L)
    }

    override fun save() {
        lastTime = System.currentTimeMillis()
        key?.let {
            PreferenceStore.putLong(it, lastTime)
        }
    }
}
