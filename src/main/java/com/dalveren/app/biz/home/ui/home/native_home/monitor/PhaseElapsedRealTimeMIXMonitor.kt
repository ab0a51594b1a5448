/*
 * Shares the launch timestamps across threads; the process start is not stored but read from the
 * platform on every access.
 */
package com.dalveren.app.biz.home.ui.home.native_home.monitor

import android.os.Process
import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil

/** The launch's phase points in uptime milliseconds; zero is a point not reached yet. */
object PhaseElapsedRealTimeMIXMonitor {
    /** The process start. */
    @JvmStatic
    val startupTs: Long
        get() = Process.getStartUptimeMillis()

    /** The first screen of server data rendered with its images. */
    @Volatile
    @JvmStatic
    var beRendTs = 0L

    /** The cached screen's images all loaded. */
    @Volatile
    @JvmStatic
    var cacheScreenImageTs = 0L

    /**
     * Writes through the homepage log's launch channel.
     */
    @JvmStatic
    fun logInfo(message: String) = HomepageLogUtil.launch(message)
}
