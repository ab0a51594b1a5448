package com.dalveren.app.application.shopeetask

import com.dalveren.app.application.launch.mainthread.work.RegionHelper

/**
 * Region checks against the build's region code.
 */
object RegionUtil {
    /** Whether the build's region is [region] (a two-letter code such as "BR"). */
    @JvmStatic
    fun isRegion(region: String): Boolean = region.equals(RegionHelper.getRegion(), ignoreCase = true)
}
