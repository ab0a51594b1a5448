/*
 * The contract for the home tracking calls: two click forms, adding common data, impressions, and
 * operations with extra data.
 */
package com.dalveren.app.biz.home.ui.home.native_home.tracker

import com.google.gson.JsonObject
import org.json.JSONObject

/** The home page's tracking calls, as one tracker hands them to the app's tracking. */
interface TrackerApi {
    fun trackClick(pageType: String, pageSection: String, targetType: String, operation: String, data: JsonObject)

    fun trackClick(type: String?, data: JSONObject?)

    fun appendCommonTrackingData(data: JSONObject, isCommon: Boolean?): JSONObject

    fun trackImpression(pageType: String, pageSection: String, targetType: String, operation: String, dataList: List<JsonObject>?)

    /**
     * Carries an operation type beside the operation, and an optional extra object.
     */
    fun trackOperation(
        pageType: String,
        pageSection: String,
        targetType: String,
        operation: String,
        operationType: String,
        data: JsonObject,
        extra: JSONObject?,
    )
}
