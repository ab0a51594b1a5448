/*
 * Adds two experiment flags to HomepageABExperimentManager as extensions; both read their A/B key
 * through a private helper that works like the manager's own isOn.
 */
package com.dalveren.app.biz.home.ui.home.native_home.engine

import com.dalveren.app.biz.home.dagger.HomeComponents
import com.dalveren.app.biz.home.ui.home.native_home.experiment.HomepageABExperimentManager

// The home A/B values the feed's click routing reads: a group of "1" (or "true") turns one on;
// none is off.

/** Whether a feed item's page opens with a scale-up from the item. */
val HomepageABExperimentManager.enableHomePageAnimation: Boolean
    get() = isAbOn("homepage_enable_animation")

/** Whether the homepage prefetch runs on a background thread (its links wait for its result). */
fun HomepageABExperimentManager.getHomepagePrefetchBgThread(): Boolean = isAbOn("homepage_prefetch_bg_thread")

/**
 * The match is exact, so values such as "TRUE" or "2" count as off. Any exception from the lookup
 * gives false, so a failed read counts as off too.
 */
private fun isAbOn(key: String): Boolean = try {
    HomeComponents.getHomeComponent().getAbTestingConfigManager().getAbTestValue(key)
        .let { it == "1" || it == "true" }
} catch (e: Exception) {
    false
}
