/*
 * The main-looper handler is made on first post; post can be called from any thread and returns at
 * once.
 */
package com.dalveren.luban.threads

import android.os.Handler
import android.os.Looper

/** Posts work to the main thread, behind the messages already queued there. */
object MainThreadPoster {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun post(task: () -> Unit) {
        handler.post(task)
    }
}
