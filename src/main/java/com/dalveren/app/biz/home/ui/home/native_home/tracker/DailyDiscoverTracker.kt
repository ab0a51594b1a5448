/*
 * Reads a card's video tracking block from a JSON payload, adds the card's location and category
 * flag, and logs the block as a home event.
 */
package com.dalveren.app.biz.home.ui.home.native_home.tracker

import com.dalveren.app.infra.GsonProvider
import com.google.gson.JsonObject
import org.json.JSONObject

/**
 * The Daily Discover feed's video tracking: a card's video starts or ends playing. [isOther] is false
 * for video and campaign cards, true for the feed's other cards.
 */
object DailyDiscoverTracker {
    fun startVideo(json: String, isOther: Boolean, location: Int) = track(json, "video_start", isOther, location)

    fun endVideo(json: String, isOther: Boolean, location: Int) = track(json, "video_end", isOther, location)

    /** Logs the payload's [key] object ("operation", else [key]) with its data, the card's location and [isOther]. */
    private fun track(json: String, key: String, isOther: Boolean, location: Int) {
        // A malformed payload throws JSONException out of the call; a payload without the key logs
        // nothing.
        val video = JSONObject(json).optJSONObject(key) ?: return
        // This works on a text copy, so the payload is not changed. For example,
        // {"video_start":{"data":{"id":5}}} with location 2 and isOther false gives
        // {"id":5,"location":2,"is_other":false}.
        val data = JSONObject(video.optJSONObject("data")?.toString() ?: "{}")
            .put("location", location)
            .put("is_other", isOther)
        trackHomeEvent(
            video.optString("operation").ifEmpty { key },
            video.optString("targetType").ifEmpty { null },
            video.optString("pageSection").ifEmpty { null },
            video.optString("pageType", "home"),
            GsonProvider.getGson().fromJson(data.toString(), JsonObject::class.java),
        )
    }
}
