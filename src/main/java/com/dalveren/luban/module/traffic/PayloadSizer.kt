package com.dalveren.luban.module.traffic

import com.google.gson.JsonObject
import com.dalveren.luban.ccms.CcmsApmConfig.TrafficMonitor

internal object PayloadSizer {
    /**
     * Trims in two stages: first per-URL detail is removed and folded into omitted totals; if
     * either limit is still exceeded, the whole summary is removed.
     */
    fun trim(payload: JsonObject, currentMonitor: TrafficMonitor) {
        val summary = payload.getAsJsonObject("httpSummary") ?: return
        if (byteSize(summary) <= currentMonitor.maxRequestDetailBytes &&
            byteSize(payload) <= currentMonitor.maxPayloadBytes
        ) return
        var omittedUrls = 0L
        var omittedBytes = 0L
        summary.getAsJsonArray("networkStats").forEach { element ->
            val networkStat = element.asJsonObject
            networkStat.getAsJsonArray("urlStats")?.forEach { urlStat ->
                omittedUrls++
                omittedBytes += urlStat.asJsonObject["totalBytes"].asLong
            }
            networkStat.remove("urlStats")
        }
        // Omitted counts are added to existing values, so repeated trims keep a running total.
        summary.addProperty("omittedUrlCount", summary["omittedUrlCount"].asLong + omittedUrls)
        summary.addProperty("omittedUrlBytes", summary["omittedUrlBytes"].asLong + omittedBytes)
        summary.addProperty("detailStatus", "OMITTED_SIZE_LIMIT")
        if (byteSize(summary) > currentMonitor.maxRequestDetailBytes ||
            byteSize(payload) > currentMonitor.maxPayloadBytes
        ) {
            payload.remove("httpSummary")
            payload.addProperty("attributionStatus", "OMITTED_SIZE_LIMIT")
        }
    }

    /**
     * Sizes are UTF-8 bytes of the compact JSON text, not character counts.
     */
    fun byteSize(json: JsonObject): Int = json.toString().toByteArray(Charsets.UTF_8).size
}
