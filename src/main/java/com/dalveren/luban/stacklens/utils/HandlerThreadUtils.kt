/*
 * The thread is created and started on first access; because it is one thread, posted work runs
 * one item at a time in queue order.
 */
package com.dalveren.luban.stacklens.utils

import android.os.Handler
import android.os.HandlerThread

/** The StackLens collector thread: starts, dumps and their reports run on its handler. */
object HandlerThreadUtils {
    @JvmStatic
    val collectorThreadHandler: Handler by lazy {
        val thread = HandlerThread("luban-stacklens")
        thread.start()
        Handler(thread.looper)
    }
}
