/*
 * Keeps the feed's scroll and load-more state in shared fields and turns feed events into home
 * impressions and clicks. trackItems marks the list idle as it reports. onLoadMoreVisible and
 * onLoadMoreGone set and clear the position of the card in view, and trackClick builds the click
 * payload from its arguments.
 */
package com.dalveren.app.biz.home.ui.home.native_home.tracker

import com.google.gson.JsonObject
import org.json.JSONObject

/**
 * The Daily Discovery feed's tracking: the items at the top of the screen when a scroll stops, item clicks and
 * the load-more card coming into view.
 */
object DailyDiscoveryTracker {
    /** Non-zero while the home page's lifecycle reports the feed; idle scrolls then report again. */
    @JvmField
    var hasLifecycle = 0

    /** Whether the list is idle; false while it scrolls. */
    @Volatile
    var scrollIdle = true

    /** The position of the load-more card in view, -1 when it is not. */
    @Volatile
    var loadMorePosition = -1
        /**
         * Only onLoadMoreVisible and onLoadMoreGone change this value.
         */
        private set

    /** Logs the impression of the two feed items side by side at the top of the screen. */
    fun trackItems(extras: Any?, nextExtras: Any?, firstReport: Boolean) {
        // Reporting items marks the list idle again.
        scrollIdle = true
        // Entries that are null or not a JSONObject are dropped; if both are dropped, an
        // impression with an empty viewed list is still logged. Missing keys give empty strings.
        val viewObjects = listOf(extras, nextExtras).mapNotNull { it as? JSONObject }.map { item ->
            JsonObject().apply {
                addProperty("item_type", item.optString("type"))
                addProperty("item_id", item.optString("itemid"))
                addProperty("is_first_report", firstReport)
            }
        }
        trackHomeImpression("daily_discovery_item", "daily_discovery", "home", "event/home/daily_discovery_impression", viewObjects)
    }

    /** The load-more card at [position] came into view. */
    fun onLoadMoreVisible(position: Int) {
        loadMorePosition = position
        // This logs on every call; nothing here skips a repeat for the same position.
        trackHomeImpression("load_more", "daily_discovery", "home", "event/home/daily_discovery_impression",
            listOf(JsonObject().apply { addProperty("location", position) }))
    }

    fun onLoadMoreGone() {
        loadMorePosition = -1
    }

    /**
     * Logs the click of a feed item that opens [landingPageRl] with [actionData]; the target type is
     * the one of the item's tracking data ("ubt"."item"."targetType"), else a feed item's.
     */
    fun trackClick(actionData: JsonObject, landingPageRl: String, retreatImageId: String?, componentData: JSONObject) {
        val data = JsonObject().apply {
            addProperty("landing_page_url", landingPageRl)
            // A null id leaves the key out.
            retreatImageId?.let { addProperty("retreat_image_id", it) }
            add("action_data", actionData)
        }
        val targetType = componentData.optJSONObject("ubt")?.optJSONObject("item")?.optString("targetType")
        // A missing or empty tracking target type falls back to "daily_discovery_item".
        trackHomeEvent("click", targetType?.ifEmpty { null } ?: "daily_discovery_item", "daily_discovery", "home", data)
    }
}
