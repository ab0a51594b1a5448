package com.dalveren.app.biz.home.ui.home.native_home.tracker

import com.dalveren.app.infra.appcontext.AppContextHolder
import com.google.gson.JsonObject
import com.dalveren.shpssdk.submodule.quadetix.QuadetixSHPSSDK

/** What the homepage's trackers share. */
object BaseTracker {
    /** The device risk token reports carry, as the security SDK issues it. */
    @JvmField
    val riskToken: Lazy<String> = lazy { QuadetixSHPSSDK.getInstance().getRiskToken(AppContextHolder.getInstance().getContext()) }

    /** Logs one impression of [viewObjects] of the home page under its tracking [schemaId]. */
    fun trackImpression(targetType: String, pageSection: String, pageType: String, schemaId: String, viewObjects: List<JsonObject>) =
        trackHomeImpression(targetType, pageSection, pageType, schemaId, viewObjects)
}
