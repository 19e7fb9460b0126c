/*
 * Runs tasks on a scheduled thread pool that createContainer builds and stores. createContainer
 * must therefore run before any async task, delayed task or shutdown call. Main-thread tasks skip
 * the pool and are posted through a Handler on the main Looper.
 */
package com.pririrex.monitor.thread

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit

internal class TaskExecutor : KMPTaskExecutor {
    private var executor: ExecutorService? = null
    /**
     * Makes sure the pool's shutdown is requested only once per instance.
     */
    private var isShutdown = false

    private val threadFactory: ThreadFactory = DefaultThreadFactory()

    /**
     * Returns this instance and sets nothing up, so createContainer is still required.
     */
    fun initTaskExecutor(): TaskExecutor {
        return this
    }

    override fun createContainer(label: String, type: ContainerType, maxNum: Int) {
        // Scheduled pools are used so that startDelayTask can schedule on the same executor
        if(type == ContainerType.kSerial) {
            // A single worker runs tasks one at a time in submission order, so maxNum is ignored
            // here.
            executor = Executors.newScheduledThreadPool(1, threadFactory)
        } else if ((type == ContainerType.kParallel) || (type == ContainerType.kGlobal)) {
            // maxNum becomes the core pool size. Any other ContainerType leaves the previous
            // executor, or null, unchanged.
            executor = Executors.newScheduledThreadPool(maxNum, threadFactory)
        }
    }

    override fun shutdown() {
        if (!isShutdown) {
            getExecutor().shutdown()
            isShutdown = true
        }
    }

    override fun startAsyncTask(task: () -> Unit) {
        getExecutor().execute(task)
    }

    override fun startDelayTask(timeDelayMs: Double, task: () -> Unit) {
        // The cast holds because Executors.newScheduledThreadPool returns a
        // ScheduledThreadPoolExecutor.
        val scheduledThreadPoolExecutor: ScheduledThreadPoolExecutor =
            getExecutor() as ScheduledThreadPoolExecutor
        // The fraction of the delay is dropped, so 2.9 ms becomes 2 ms.
        scheduledThreadPoolExecutor.schedule(
            Runnable { task() },
            timeDelayMs.toLong(),
            TimeUnit.MILLISECONDS
        )
    }

    override fun startTaskOnMain(task: () -> Unit) {
        // Needs no container and works even after shutdown.
        Handler(Looper.getMainLooper()).post(task)
    }

    private fun getExecutor(): ExecutorService {
        if (executor == null) {
            // Thrown when createContainer never ran, or ran with a type matching neither branch.
            throw IllegalStateException("ExecutorService is not initialized, please invoke func createContainer");
        }
        return executor!!
    }
}
