package com.dalveren.luban.common.utils.thread

import android.os.Handler
import android.os.Looper

/** Main-thread helpers. */
object ThreadUtils2 {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    val isMainThread: Boolean
        get() = Looper.myLooper() == Looper.getMainLooper()

    /** Runs [task] on the main thread (queued behind its messages). */
    @JvmStatic
    fun post(task: Runnable) {
        mainHandler.post(task)
    }
}
