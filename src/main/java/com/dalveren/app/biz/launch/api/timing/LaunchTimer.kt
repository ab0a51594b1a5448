/*
 * Keeps at most one pending task on a handler bound to the main thread.
 */
package com.dalveren.app.biz.launch.api.timing

import android.os.Handler
import android.os.Looper

/**
 * A launch step's timeout: runs its task on the main thread [timeoutMs] after [start], unless
 * [stop] comes first.
 */
class LaunchTimer(private val timeoutMs: Long) {
    private val handler = Handler(Looper.getMainLooper())
    private var task: Runnable? = null

    fun start(onTimeout: Runnable) {
        // Cancels any pending task first, so a second start resets the countdown rather than
        // queuing two tasks.
        stop()
        task = onTimeout
        handler.postDelayed(onTimeout, timeoutMs)
    }

    fun stop() {
        task?.let { handler.removeCallbacks(it) }
        task = null
    }
}
