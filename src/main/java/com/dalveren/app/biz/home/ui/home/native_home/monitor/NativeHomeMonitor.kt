/*
 * Holds three shared timestamps that any thread can set, and a dev log tagged with the monitor's
 * name.
 */
package com.dalveren.app.biz.home.ui.home.native_home.monitor

import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil

/**
 * The homepage data pipeline's times (uptime milliseconds, 0 until the first fetch sets them): the
 * request's start and the cookie sync before it.
 */
object NativeHomeMonitor {
    /**
     * Volatile, so a write on one thread is seen by reads on another; read-modify-write is not
     * atomic.
     */
    @Volatile
    var apiRequestStartTime = 0L

    @Volatile
    var syncCookieStartTime = 0L

    @Volatile
    var syncCookieEndTime = 0L

    fun log(msg: String) = HomepageLogUtil.dev("[NativeHomeMonitor] $msg")
}
