/*
 * Stores the uptime in milliseconds of the last marked deep-link launch; it is 0 until one is
 * marked, and each mark overwrites the last.
 */
package com.dalveren.app.ui.proxy.opt

import android.os.SystemClock

/** Marks a launch that came in through a deep link, for the deep-link ANR optimisation. */
object DeepLinkAnrOpt {
    @JvmStatic
    @Volatile
    var deepLinkLaunchTime: Long = 0L

    @JvmStatic
    fun markDeepLinkLaunch() {
        deepLinkLaunchTime = SystemClock.uptimeMillis()
    }
}
