/*
 * Counts uses of a feature and runs a task on every interval-th count. When a key is present, the
 * count is stored in PreferenceStore under that key.
 */
package com.pelrovo.core.utils

class CountTask(key: String? = null) : KeyedTask(key) {
    var lastCount: Long = 0
    override fun runAfter(task: () -> Unit, interval: Long) {
        key?.apply {
            // With a key, the stored count replaces the in-memory value on each call. Without a
            // key, the count lives only in this object.
            lastCount = app.settings.PreferenceStore.getLong(this, 0)
        }
        // With an interval of 3, counts 0, 3 and 6 run the task and the counts between them do
        // not.
        if (lastCount % interval == 0L) {
            task.invoke()
        }
    }

    /**
     * Only save advances the count. Callers must call it after runAfter, or the same count is
     * tested again.
     */
    override fun save() {
        lastCount++
        key?.apply {
            app.settings.PreferenceStore.putLong(this, lastCount)
        }
    }
}
