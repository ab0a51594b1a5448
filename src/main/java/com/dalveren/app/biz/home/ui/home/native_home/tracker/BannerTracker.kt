/*
 * Builds banner impression payloads and sends them through the shared home impression logger; the
 * set is a concurrent key set, so callers on any thread can record groups.
 */
package com.dalveren.app.biz.home.ui.home.native_home.tracker

import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

/** The home banners' tracking: the banner groups whose impression was logged, and banner views. */
object BannerTracker {
    @JvmField
    val viewImpressionTracked: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The viewed object of the banner at [position] in its group. */
    fun getViewObject(position: Int): JsonObject = JsonObject().apply { addProperty("location", position) }

    /**
     * This always passes a null page section. For example, trackBanner(3) sends viewed_objects
     * [{"location":3}].
     */
    fun trackImpression(targetType: String, pageType: String, schemaId: String, viewObjects: List<JsonObject>) =
        trackHomeImpression(targetType, null, pageType, schemaId, viewObjects)

    /** The banner at [position] was seen. */
    fun trackBanner(position: Int) =
        trackHomeImpression("banner", null, "home", "event/home/banner_impression", listOf(getViewObject(position)))
}
