package com.dalveren.app.biz.home.ui.home.native_home.engine

import org.json.JSONObject
import java.util.UUID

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

    /** The id of this run's viewing of the feed, which ads clicks carry ("view_session_id"); made once a process. */
    val viewSessionId: String by lazy { UUID.randomUUID().toString() }
}
