/*
 * Contract for tasks that are gated by a count. runAfter decides whether to run, and save records
 * one more use.
 */
package com.pelrovo.core.utils

abstract class KeyedTask(var key: String? = null) {
    abstract fun runAfter(task: () -> Unit, interval: Long)

    abstract fun save()
}
