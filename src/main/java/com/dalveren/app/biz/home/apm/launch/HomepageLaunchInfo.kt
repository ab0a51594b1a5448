/*
 * Records the uptime at which each stage of the homepage launch first happens, by stage name, in
 * one shared instance. It sits alongside process-wide launch values: the process start uptime and
 * a flag for the first completed screen. Callers mark stages as they pass them, and readers take
 * the stages map.
 */
package com.dalveren.app.biz.home.apm.launch

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

/**
 * The homepage launch's stages in time: each mark keeps the uptime of its first call, so a
 * refetch does not move the launch's stages.
 */
class HomepageLaunchInfo {
    /** Uptime milliseconds of each marked stage, by name. */
    val stages: MutableMap<String, Long> = ConcurrentHashMap()

    /**
     * putIfAbsent keeps the first time, so a stage marked at uptime 500 and again at 900 stays
     * 500; the concurrent map lets marks come from any thread.
     */
    private fun mark(stage: String) {
        stages.putIfAbsent(stage, SystemClock.uptimeMillis())
    }

    /** The location (address) step before the homepage request is done. */
    fun getGMSAddressEnd() = mark("gms_address_end")

    fun onHomepageApiSyncCookieEnd() = mark("homepage_api_sync_cookie_end")

    fun getHomepageApiResponseEnd() = mark("homepage_api_response_end")

    fun getHomepageBusinessStart() = mark("homepage_business_start")

    companion object {
        /** The launch's info, made by its first reader. */
        @JvmField
        var instance: HomepageLaunchInfo? = null

        // Synchronized, so two callers arriving first at once still share one instance.
        @JvmStatic
        @Synchronized
        fun getInstance(): HomepageLaunchInfo = instance ?: HomepageLaunchInfo().also { instance = it }

        /** Uptime of the launch's start (the process start), which the launch logs count from. */
        @JvmField
        var APP_LAUNCH_ELAPSED_TIME: Long = android.os.Process.getStartUptimeMillis()

        @JvmField
        var APP_LAUNCH_TIMESTAMP_TIME: Long = android.os.Process.getStartUptimeMillis()

        /** Set once the first screen of server data is finished. */
        @Volatile
        @JvmField
        var isFirstCompleted = false
    }
}
