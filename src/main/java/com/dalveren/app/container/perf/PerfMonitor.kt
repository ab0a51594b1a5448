/*
 * Only a local warning. A null extra becomes empty text, and the error may be null.
 */
package com.dalveren.app.container.perf

import android.util.Log

/**
 * The container's performance monitor: an event of the DRE asset pipeline (an exception, a failed
 * bundle download) with its details, written to the log.
 */
object PerfMonitor {
    @JvmStatic
    fun report(error: Throwable?, event: String, extra: Map<String, String>?) {
        Log.w("PerfMonitor", "$event ${extra ?: ""}", error)
    }
}
