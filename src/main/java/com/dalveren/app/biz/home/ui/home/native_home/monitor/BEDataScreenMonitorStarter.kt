/*
 * Uses a process-wide flag so that only the first start call creates a monitor; every later call
 * returns null.
 */
package com.dalveren.app.biz.home.ui.home.native_home.monitor

import android.view.ViewGroup
import com.dalveren.app.biz.launch.api.timing.LaunchTimer

/**
 * Starts the launch's server-data screen monitor once per launch, over the home page's list, with
 * the launch image timeout that finishes the image collection when the images take too long.
 */
object BEDataScreenMonitorStarter {
    /** The launch image collection's timeout (a chosen value: the tree names none). */
    const val IMAGE_COLLECT_TIMEOUT_MS = 5000L

    @Volatile
    @JvmField
    internal var started = false

    @JvmStatic
    @Synchronized
    fun start(group: ViewGroup): BEDataScreenMonitor? {
        // started is set inside the lock before the monitor is built, so concurrent calls still
        // make one monitor, and no later call retries even if building it threw.
        if (started) {
            return null
        }
        started = true
        val timer = LaunchTimer(IMAGE_COLLECT_TIMEOUT_MS)
        val monitor = BEDataScreenMonitor(group, null, timer)
        monitor.startMonitor(false)
        timer.start(LaunchImageTimeoutTask(monitor))
        return monitor
    }
}
