package com.dalveren.app.biz.home.ui.home

import com.dalveren.app.application.launch.mainthread.work.RegionHelper

/** The home screen's view of the app's region. */
object HomeCountryConfig {

    /** Whether the app runs for [region], a two-letter upper-case code such as "VN". */
    @JvmStatic
    fun isRegion(region: String): Boolean = RegionHelper.getRegion() == region
}
