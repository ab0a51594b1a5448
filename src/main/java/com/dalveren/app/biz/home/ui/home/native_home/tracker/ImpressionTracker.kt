/*
 * Flattens a view's tracking payload into event data and passes the routing fields to the given
 * TrackerApi as a click call.
 */
package com.dalveren.app.biz.home.ui.home.native_home.tracker

import com.dalveren.app.infra.GsonProvider
import com.google.gson.JsonObject
import org.json.JSONObject

/**
 * Tracks a virtual view's UBT data ("pageType", "pageSection", "targetType", "operation", "data" and
 * the view's other tracking keys) through a tracker.
 */
object ImpressionTracker {
    /**
     * These keys route the event and are not copied into its data.
     */
    private val routingKeys = setOf("pageType", "pageSection", "targetType", "operation", "data")

    /**
     * Logs the event of [data] with its own operation, else [operation]; the event's data is the
     * payload's "data" with the payload's other keys (such as "tracker_id", "ads_info") added.
     */
    fun track(api: TrackerApi, operation: String = "click", data: JSONObject) {
        // A text copy of the nested data, so the payload is not changed; {} when the nested data
        // is absent.
        val eventData = JSONObject(data.optJSONObject("data")?.toString() ?: "{}")
        val keys = data.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            if (key !in routingKeys) {
                // Top-level keys overwrite nested keys of the same name. For example,
                // {"targetType":"b","data":{"a":1},"tracker_id":"t"} gives
                // {"a":1,"tracker_id":"t"}.
                eventData.put(key, data.opt(key))
            }
        }
        api.trackClick(
            data.optString("pageType", "home"),
            data.optString("pageSection"),
            data.optString("targetType"),
            data.optString("operation").ifEmpty { operation },
            GsonProvider.getGson().fromJson(eventData.toString(), JsonObject::class.java),
        )
    }
}
