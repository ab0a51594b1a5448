/*
 * Reads the tab layout text on every call, parses it, and returns the id of the first matching
 * tab, falling back to the default id; one shared instance is given out through the companion.
 */
package com.dalveren.app.biz.home.ui.home.tabcontroller

import com.dalveren.app.biz.home.routes.hometab.HomeTabRoute
import com.dalveren.app.biz.home.ui.home.native_home.view.bottomtab.config.BottomTabConfig
import org.json.JSONArray

/**
 * Finds the home tab that a tab link opens, in the region's built-in bottom tab layout
 * ([BottomTabConfig]): the tab whose redirection URL is the link, with or without its "rn/" prefix.
 */
class HomeTabController private constructor() {

    /** The id of the tab that [tabDeepLink] opens, or the default tab when no tab has that link. */
    fun getTabId(tabDeepLink: String): String {
        val tabs = BottomTabConfig.tabConfigJson?.let { JSONArray(it) } ?: return HomeTabRoute.DEFAULT_TAB_ID
        for (i in 0 until tabs.length()) {
            val tab = tabs.optJSONObject(i) ?: continue
            val url = tab.optString("redirectionUrl")
            // Empty URLs are skipped; the link "home/mall" matches a URL of "home/mall" or
            // "rn/home/mall", and the first such tab wins.
            if (url.isNotEmpty() && (url == tabDeepLink || url == "rn/$tabDeepLink")) {
                // A matching tab with no "tabId" also yields the default id.
                return tab.optString("tabId", HomeTabRoute.DEFAULT_TAB_ID)
            }
        }
        return HomeTabRoute.DEFAULT_TAB_ID
    }

    companion object {
        @JvmStatic
        val instance = HomeTabController()
    }
}
