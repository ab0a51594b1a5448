/*
 * Two top-level helpers that the home trackers share. trackHomeImpression wraps the viewed objects
 * and their schema id into an impression event. trackHomeEvent builds the tracking Info from its
 * five fields and logs it as a V3 user action.
 */
package com.dalveren.app.biz.home.ui.home.native_home.tracker

import com.dalveren.app.infra.tms.tracking.trackingv3.model.Info
import com.dalveren.app.infra.tms.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.infra.tms.tracking.trackingv3.model.UserActionV3
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** Logs one impression of the home page's [viewObjects] under its tracking schema. */
internal fun trackHomeImpression(
    targetType: String,
    pageSection: String?,
    pageType: String,
    schemaId: String,
    viewObjects: List<JsonObject>
) {
    val data = JsonObject()
    data.addProperty("schema_id", schemaId)
    // Objects are added in list order; an empty list gives an empty array.
    data.add("viewed_objects", JsonArray().apply { viewObjects.forEach { add(it) } })
    trackHomeEvent("impression", targetType, pageSection, pageType, data)
}

/** Logs one event ([operation]: impression, click, ...) of the home page with its [data]. */
internal fun trackHomeEvent(operation: String?, targetType: String?, pageSection: String?, pageType: String?, data: JsonObject?) {
    val info = Info.InfoBuilder.builder()
        .withOperation(operation)
        .withPageType(pageType)
        .withPageSection(pageSection)
        .withTargetType(targetType)
        .withData(data)
        .build()
    // The event is logged at once, with any nulls the callers passed.
    UserActionV3.create(TrackingEvent(info)).log()
}
