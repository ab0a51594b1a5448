/*
 * post queues work on the main looper through one lazily made Handler, and execute hands work to
 * MonitorThreadPool. Neither runs the task on the calling thread, even when post is called from
 * the main thread.
 */
package com.dalveren.luban.common.utils.thread

import android.os.Handler
import android.os.Looper
import com.dalveren.luban.threads.MonitorThreadPool

/** Main-thread helpers, and a hand-off to the monitor pool. */
object ThreadUtils2 {
    /**
     * Created on first use and bound to the main looper, whichever thread creates it.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Compares this thread's looper with the main one; a thread without a looper gets null, so the
     * result is false.
     */
    @JvmStatic
    val isMainThread: Boolean
        get() = Looper.myLooper() == Looper.getMainLooper()

    /** Runs [task] on the main thread (queued behind its messages). */
    @JvmStatic
    fun post(task: Runnable) {
        mainHandler.post(task)
    }

    /** Runs [task] off the calling thread, on the monitor pool. */
    @JvmStatic
    fun execute(task: Runnable) {
        MonitorThreadPool.execute(task)
    }
}
