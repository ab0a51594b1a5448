/*
 * Page-level sender of impression and click tracking records.
 */
package com.dalveren.app.infra.tms.tracking.trackingv3

import com.dalveren.app.infra.tms.tracking.trackingv3.model.Info
import com.google.gson.JsonObject

/**
 * Sends impression and click records for one page.
 */
interface BiTracker {

    fun trackImpression(infoBuilder: Info.InfoBuilder, viewedObjects: List<JsonObject>)

    /**
     * The null default for data serves Kotlin callers; Java callers must pass all four arguments.
     */
    fun trackClick(targetType: String, pageSection: String?, pageType: String, data: JsonObject? = null)
}
