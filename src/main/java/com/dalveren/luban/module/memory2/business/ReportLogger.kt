/*
 * Gates every log line on the monitor's remote config, which is read again at each call, so
 * flipping a switch takes effect at the next line.
 */
package com.dalveren.luban.module.memory2.business

import android.os.SystemClock
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig

/**
 * The memory monitor's own log lines: [log] and [logLazy] while the monitor's debug log is on,
 * [logCost] / [logElapsed] (the time since a start, with the method and extra facts) while its
 * perf log is on. Both are switches of the monitor's remote config and go to the SDK's debug log.
 */
internal object ReportLogger {
    /**
     * A missing monitor config or debug section counts as off, because the comparison with true
     * fails on null.
     */
    private val debugLogEnabled: Boolean
        get() = CcmsApmConfig.memoryUsageMonitorV2?.debug?.enableDebugLog == true

    private val perfLogEnabled: Boolean
        get() = CcmsApmConfig.memoryUsageMonitorV2?.debug?.enablePerfLog == true

    @JvmStatic
    fun log(tag: String, format: String, vararg args: Any?) {
        if (debugLogEnabled) {
            // Formatting happens only after the check, so disabled logging skips the String.format
            // work.
            LLog.d(tag, String.format(format, *args))
        }
    }

    /** [message] is built only when the line is logged. */
    fun logLazy(tag: String, message: () -> String) {
        if (debugLogEnabled) {
            LLog.d(tag, message())
        }
    }

    fun logCost(startMs: Long, tag: String, method: String, extra: String) {
        if (perfLogEnabled) {
            // startMs must come from SystemClock.elapsedRealtime, because the cost is the
            // difference against it; for example, a start of 1000 and a current value of 1250 log
            // cost=250ms.
            LLog.d(tag, "$method cost=${SystemClock.elapsedRealtime() - startMs}ms, $extra")
        }
    }

    fun logElapsed(startMs: Long, tag: String, method: String, extra: String) = logCost(startMs, tag, method, extra)
}
