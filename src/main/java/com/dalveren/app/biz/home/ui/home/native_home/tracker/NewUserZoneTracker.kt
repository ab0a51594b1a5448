/*
 * Holds the zone's impression keys and one banner data object, and forwards impressions to the
 * home logger.
 */
package com.dalveren.app.biz.home.ui.home.native_home.tracker

import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

/**
 * The new user zone's tracking: its parts whose impression was logged, and the voucher banner's
 * data ("banner_url" empty until a banner gives one).
 */
object NewUserZoneTracker {
    @JvmField
    val viewImpressionTracked: MutableSet<String> = ConcurrentHashMap.newKeySet()

    private val bannerData = JsonObject().apply { addProperty("banner_url", "") }

    /**
     * Returns the same mutable object each time, so a change made by one caller is seen by all.
     */
    fun getBannerData(): JsonObject = bannerData

    fun trackImpression(targetType: String, pageSection: String, pageType: String, schemaId: String, viewObjects: List<JsonObject>) =
        trackHomeImpression(targetType, pageSection, pageType, schemaId, viewObjects)
}
