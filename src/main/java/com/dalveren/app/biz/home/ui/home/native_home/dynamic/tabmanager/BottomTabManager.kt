/*
 * Records the bottom bar's tabs as lowercase type names each time the home screen builds the bar,
 * and passes that same list to QuadetixTabHelper. Readers get the last list through
 * getTabViewData.
 */
package com.dalveren.app.biz.home.ui.home.native_home.dynamic.tabmanager

import com.dalveren.app.biz.home.api.tab.BottomTabManager2
import com.dalveren.app.biz.home.ui.home.native_home.model.bottomtab.BottomTabData
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.HomeTabComponent
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.quadetix.QuadetixTabHelper
import java.util.Locale

/**
 * The bottom bar's tabs as the home screen shows them (the homepage service hands it out by name).
 * Each time the bar is built the assistant tab helper is told whether it holds the assistant tab.
 */
object BottomTabManager : BottomTabManager2 {

    @Volatile
    private var tabViewData: List<BottomTabData>? = null

    /** The shown tabs' data, by tab type ("home", "quadetix", ...); null before the bar is built. */
    @JvmStatic
    fun getTabViewData(): List<BottomTabData>? = tabViewData

    /** The home screen built its bar with [tabs]. */
    @JvmStatic
    fun setTabs(tabs: List<HomeTabComponent>) {
        // A tab with no type gives a BottomTabData with a null type; Locale.ROOT keeps the device
        // locale out of the lowercasing, so a type named HOME always gives "home".
        val data = tabs.map { BottomTabData(it.tabType?.name?.lowercase(Locale.ROOT)) }
        tabViewData = data
        QuadetixTabHelper.checkQuadetixTabDisplay(data)
    }
}
