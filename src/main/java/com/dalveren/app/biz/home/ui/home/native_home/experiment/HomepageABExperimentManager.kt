/*
 * Reads A/B values from the home component's testing config manager and turns each one into a
 * boolean by an exact match.
 */
package com.dalveren.app.biz.home.ui.home.native_home.experiment

import com.dalveren.app.biz.home.api.exp.HomepageABExperimentManager2
import com.dalveren.app.biz.home.dagger.HomeComponents

/** The home page's A/B experiments: a group of "1" (or "true") turns one on; none is off. */
object HomepageABExperimentManager : HomepageABExperimentManager2 {

    /** Whether the search bar's banner waits while the home list scrolls. */
    @JvmStatic
    fun isSearchBarAnimOptEnabled(): Boolean = isOn("homepage_search_bar_anim_opt")

    /** Whether the A/B value of [key] is on. */
    @JvmStatic
    fun isOn(key: String): Boolean = try {
        // The match is exact and case-sensitive, so "TRUE" or "yes" count as off; any exception
        // from the lookup gives false.
        HomeComponents.getHomeComponent().getAbTestingConfigManager().getAbTestValue(key)
            .let { it == "1" || it == "true" }
    } catch (e: Exception) {
        false
    }
}
