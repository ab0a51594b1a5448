/*
 * Records when the app returns from the background, so the next resumed activity can start a fresh
 * LCP page from that moment. Foreground and background callbacks update the flags, and LcpTask
 * takes the time on each resume.
 */
package com.dalveren.luban.module.lcp.business

import com.dalveren.luban.common.foreground.IAppForegroundListeners

/**
 * The LCP sample of the recover scenario (the app coming back from the background): when
 * [isSampled], the return to the foreground is kept so that the LCP task measures the page shown
 * again from then.
 */
object LcpSampler : IAppForegroundListeners {
    @JvmStatic
    @Volatile
    var isSampled = false

    /**
     * This flag is false at first, so the first foreground after process start never counts as a
     * recovery.
     */
    @Volatile
    private var inBackground = false

    @Volatile
    private var recoverTime = 0L

    override fun onForeground(activityName: String?, timestamp: Long) {
        // A time is kept only for a real return from the background while sampling is on, and a
        // later return overwrites one not yet taken.
        if (inBackground && isSampled) recoverTime = timestamp
        inBackground = false
    }

    override fun onBackground(activityName: String?, timestamp: Long) {
        inBackground = true
    }

    /** The uptime of the last return to the foreground not yet measured, 0 when none; clears it. */
    fun takeRecoverTime(): Long = recoverTime.also { recoverTime = 0L }
}
