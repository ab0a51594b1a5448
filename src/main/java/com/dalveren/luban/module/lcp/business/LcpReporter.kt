/*
 * report returns at once and does the work on the monitor pool. There it turns an LcpInfo into a
 * JSON payload with toJson and hands it to the logging monitor as an event of the LCP type with
 * count 1 and the current wall-clock time. Failures are only logged.
 */
package com.dalveren.luban.module.lcp.business

import com.dalveren.logging.LoggingRegistry
import com.dalveren.logging.api.monitor.MonitorEvent
import com.dalveren.logging.api.monitor.MonitorEventType
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.module.lcp.data.LcpInfo
import com.dalveren.luban.threads.MonitorThreadPool
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** Sends each page's LCP result to the logging SDK's monitor as an "lcp" event, on the monitor pool. */
internal object LcpReporter {

    fun report(info: LcpInfo) {
        MonitorThreadPool.execute {
            // An exception from building the JSON or from the monitor call is caught and logged
            // with the page id, so it never escapes onto the pool thread.
            runCatching {
                LoggingRegistry.monitor.report(
                    MonitorEvent(
                        MonitorEventType.LCP.value,
                        info.pageId,
                        1,
                        System.currentTimeMillis(),
                        null,
                        toJson(info),
                        "lcp",
                    ),
                )
            }.onFailure {
                LLog.e("LCP_Reporter", "report ${info.pageId} failed: ${it.message}")
            }
        }
    }

    /**
     * The required fields are always written, while the error fields, the route and the frames
     * appear only when they are non-null.
     */
    fun toJson(info: LcpInfo): JsonObject = JsonObject().apply {
        addProperty("pageId", info.pageId)
        addProperty("lcp", info.lcpTime)
        addProperty("tag", info.tag)
        addProperty("area", info.area)
        addProperty("areaRate", info.areaRate)
        addProperty("reason", info.reason)
        addProperty("force", info.isForce)
        info.errorCode?.let { addProperty("errorCode", it) }
        info.errorMsg?.let { addProperty("errorMsg", it) }
        // Route entries sit beside the other fields rather than nested, so a route key equal to an
        // earlier property name replaces that property.
        info.route?.forEach { (k, v) -> addProperty(k, v) }
        info.frames?.let { frames ->
            add("frames", JsonArray().apply {
                // Each frame becomes a two-element array, so the pair (300, 4500) is written as
                // [300, 4500].
                frames.forEach { (time, rate) -> add(JsonArray().apply { add(time); add(rate) }) }
            })
        }
    }
}
