/*
 * Both the worker and the main handler are created lazily, on first use.
 */
package com.dalveren.sz.bizcommon.concurrent

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The live business code's threads: one worker thread for background tasks, and the main thread's handler. */
object ConcurrentUtils {
    /**
     * A single-thread executor runs tasks one at a time in the order they were submitted; its
     * thread is never shut down.
     */
    private val worker: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
    private val main: Handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun runOnWorker(task: () -> Unit) {
        worker.execute { task() }
    }

    @JvmStatic
    fun getMainHandler(): Handler = main
}
