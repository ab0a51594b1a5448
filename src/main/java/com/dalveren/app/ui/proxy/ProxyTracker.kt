/*
 * Logs launch steps at debug level as "step +Nms", where N counts from the last startTracking.
 * Call that first: before it, startTime is 0 and N is the whole time since boot.
 */
package com.dalveren.app.ui.proxy

import android.content.Intent
import android.os.SystemClock
import android.util.Log

/** Logs the steps of a launch through ProxyActivity, each with the time since tracking started. */
object ProxyTracker {
    private const val TAG = "ProxyTracker"

    @Volatile
    private var startTime = 0L

    @JvmStatic
    fun startTracking() {
        startTime = SystemClock.elapsedRealtime()
        record("start")
    }

    @JvmStatic
    fun recordBase() {
        record("handleIntent")
    }

    @JvmStatic
    fun recordBackPressed() {
        record("backPressed")
    }

    @JvmStatic
    fun recordNewIntent(intent: Intent?) {
        // A null intent, or one without data, logs "newIntent null".
        record("newIntent " + intent?.data)
    }

    @JvmStatic
    fun recordWindowFocus(hasFocus: Boolean) {
        record("windowFocus $hasFocus")
    }

    private fun record(step: String) {
        Log.d(TAG, step + " +" + (SystemClock.elapsedRealtime() - startTime) + "ms")
    }
}
