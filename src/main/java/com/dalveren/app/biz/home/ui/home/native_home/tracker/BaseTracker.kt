/*
 * Shared tracking helpers that normalise their arguments and send every event to the home event
 * logger, plus a lazily fetched risk token and an IO-pool runner for report work. Empty strings
 * from callers become null fields, and a missing page type falls back to "home". JSON from
 * org.json is turned into a Gson tree through a text round trip before it is logged.
 */
package com.dalveren.app.biz.home.ui.home.native_home.tracker

import com.dalveren.app.infra.GsonProvider
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.threadpool.ThreadPoolHolder
import com.dalveren.threadpool.ThreadPoolType
import com.google.gson.JsonObject
import com.ixtefen.android.appkit.logging.Logger
import org.json.JSONObject
import com.dalveren.shpssdk.submodule.quadetix.QuadetixSHPSSDK

/** What the homepage's trackers share. */
object BaseTracker {
    /** The device risk token reports carry, as the security SDK issues it. */
    @JvmField
    val riskToken: Lazy<String> = lazy { QuadetixSHPSSDK.getInstance().getRiskToken(AppContextHolder.getInstance().getContext()) }

    /** Logs one impression of [viewObjects] of the home page under its tracking [schemaId]. */
    fun trackImpression(targetType: String, pageSection: String, pageType: String, schemaId: String, viewObjects: List<JsonObject>?) =
        trackHomeImpression(targetType, pageSection, pageType, schemaId, viewObjects.orEmpty())

    // The UBT reporter's calls (engine/delegate/LeegoUbtReporterDelegate): events of the virtual
    // views' tracking data, on the app's tracking; [report] runs a report task on the IO pool.

    /** Logs the [operation] of [targetType] in [pageSection] of [pageType] with [data]. */
    fun trackClick(pageType: String, pageSection: String, targetType: String, operation: String, data: JsonObject) =
        trackHomeEvent(operation, targetType.ifEmpty { null }, pageSection.ifEmpty { null }, pageType.ifEmpty { "home" }, data)

    /** Logs a click of [type] with the tracking data [data] ("pageType", "pageSection", "data"). */
    fun trackClick(type: String?, data: JSONObject?) =
        trackHomeEvent("click", type, data?.optString("pageSection")?.ifEmpty { null }, data?.optString("pageType", "home"),
            toJson(data?.optJSONObject("data")))

    /** Puts the data every report carries (the device's risk token) in [data], unless [isCommon] is false. */
    fun appendCommonTrackingData(data: JSONObject, isCommon: Boolean?): JSONObject {
        // Null and true both add the token; only false skips it. The object passed in is changed
        // in place and returned, and an existing "risk_token" is overwritten.
        if (isCommon != false) {
            // The first read asks the security SDK on the calling thread; the lazy delegate keeps
            // that value for every later read.
            data.put("risk_token", riskToken.value)
        }
        return data
    }

    /** Logs the [operation] with its [operationType] in the data, and [extra] under "extra". */
    fun trackOperation(pageType: String, pageSection: String, targetType: String, operation: String, operationType: String,
                       data: JsonObject, extra: JSONObject?) {
        // A deep copy keeps the caller's data free of the added fields.
        val event = data.deepCopy()
        event.addProperty("operation_type", operationType)
        toJson(extra)?.let { event.add("extra", it) }
        // Going through the first trackClick turns an empty type or section into null and an empty
        // page type into "home".
        trackClick(pageType, pageSection, targetType, operation, event)
    }

    /** Logs the event a virtual view's tracking data describes ("operation", "targetType", "pageSection", "pageType", "data"). */
    fun trackEvent(event: JSONObject?) {
        event ?: return
        // optString's fallback applies only when the key is missing, so an empty "pageType" stays
        // empty.
        trackHomeEvent(event.optString("operation").ifEmpty { null }, event.optString("targetType").ifEmpty { null },
            event.optString("pageSection").ifEmpty { null }, event.optString("pageType", "home"), toJson(event.optJSONObject("data")))
    }

    /** Runs the report [task] on the IO pool; a failing task is logged. */
    fun report(task: () -> Unit) {
        // Only Exception is caught; an Error thrown by the task is left to the pool.
        ThreadPoolHolder.instance.executor.execute(ThreadPoolType.IO) {
            try {
                task()
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
    }

    /**
     * Converts through text; null input gives null.
     */
    private fun toJson(data: JSONObject?): JsonObject? =
        data?.let { GsonProvider.getGson().fromJson(it.toString(), JsonObject::class.java) }
}
