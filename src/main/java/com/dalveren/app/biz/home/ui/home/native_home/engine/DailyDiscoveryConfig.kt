package com.dalveren.app.biz.home.ui.home.native_home.engine

import org.json.JSONObject

/** The Daily Discovery feed's fixed items: the load-more card and the footer shown with no items. */
object DailyDiscoveryConfig {
    /**
     * The extras of the feed's load-more card; the feed appends this very object, so the scroll
     * host finds the card by identity.
     */
    @JvmField
    val loadMoreCardExtras: Lazy<JSONObject> = lazy { JSONObject().put("type", "daily_discovery_load_more") }

    /** The footer item of a feed with no items. */
    fun getDefaultFooterItem(): JSONObject = JSONObject().put("type", "daily_discovery_no_item_found")
}
