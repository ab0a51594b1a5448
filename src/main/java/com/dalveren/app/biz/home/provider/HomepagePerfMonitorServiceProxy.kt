/*
 * Holds no state: the frame count is a constant, and each user action, null included, is handed
 * straight to the launch monitor on the caller's thread.
 */
package com.dalveren.app.biz.home.provider

import com.dalveren.app.biz.home.api.monitor.HomepageMonitor
import com.dalveren.app.biz.home.ui.home.native_home.monitor.HomepageLaunchMonitor

/**
 * The homepage performance monitor that the homepage service hands out: user actions go to the
 * launch monitor's action counts.
 */
object HomepagePerfMonitorServiceProxy : HomepageMonitor {

    /** No setting names another count, so the launch frame monitor counts its usual 5 frames. */
    private const val LAUNCH_FRAME_MONITOR_FRAME_NUM = 5L

    override fun getLaunchFrameMonitorFrameNum(): Long = LAUNCH_FRAME_MONITOR_FRAME_NUM

    override fun onUserAction(action: Any?) {
        // Nothing is filtered here; the monitor decides what to count.
        HomepageLaunchMonitor.onTrackingEvent(action)
    }
}
