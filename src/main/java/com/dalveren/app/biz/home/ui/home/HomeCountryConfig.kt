package com.dalveren.app.biz.home.ui.home

import com.dalveren.app.application.launch.mainthread.work.RegionHelper

/** The home screen's view of the app's region. */
object HomeCountryConfig {

    /** Whether the app runs for [region], a two-letter upper-case code such as "VN". */
    @JvmStatic
    fun isRegion(region: String): Boolean = RegionHelper.getRegion() == region

    /** Whether the app runs for one of [regions]. */
    @JvmStatic
    fun isAnyRegion(regions: Collection<String>): Boolean = RegionHelper.getRegion() in regions

    /**
     * The regions whose bottom bar has a category tab instead of the mall tab: those whose
     * built-in tab layout (BottomTabConfig) holds one.
     */
    @JvmField
    val categoryTabRegions = listOf("AR", "CL", "CO", "LA")
}
