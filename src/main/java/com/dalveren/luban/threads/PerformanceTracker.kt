/*
 * Turns timings into debug log lines; with debug logging off, neither method logs anything.
 */
package com.dalveren.luban.threads

import android.os.SystemClock
import com.dalveren.luban.base.logger.LLog

/** Logs how long the SDK's own work takes (debug mode only). */
object PerformanceTracker {
    /** [costMs] spent in [name]; [mainThread] tells where it ran. */
    @JvmStatic
    fun track(name: String, mainThread: Boolean, costMs: Long) {
        if (LLog.debug) LLog.d("PerformanceTracker", "$name cost=${costMs}ms main=$mainThread")
    }

    /** [name] ran from [startUptimeMs] until now. */
    @JvmStatic
    fun record(startUptimeMs: Long, name: String) {
        // startUptimeMs must come from SystemClock.uptimeMillis. A start of 1000 read at 1250 logs
        // cost=250ms, and main is judged by the calling thread.
        track(name, android.os.Looper.myLooper() == android.os.Looper.getMainLooper(), SystemClock.uptimeMillis() - startUptimeMs)
    }
}
