package com.dalveren.luban.module.traffic

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.toggle.ToggleManager2
import java.util.UUID

class WindowReadyAction(
    private val monitor: TrafficTask,
    private val window: TrafficWindow,
    private val record: TrafficRecord,
    private val pageState: WindowStatus,
) : (SplitResult) -> Unit {
    override fun invoke(splitResult: SplitResult) {
        val payload = record.payload
        val missingReasons = JsonObject()

        TrafficWindow.splitMetricKeys.forEach { key ->
            if (splitResult.missing.containsKey(key)) {
                // Missing keys are set to JSON null, not removed, so later readers can tell
                // "unreadable" from "absent".
                payload.add(key, JsonNull.INSTANCE)
                missingReasons.addProperty(key, splitResult.missing.getValue(key))
            } else {
                // A key neither missing nor present in values is written as 0 rather than null.
                payload.addProperty(key, splitResult.values[key] ?: 0L)
            }
        }

        payload.add("splitMissingReasons", missingReasons)
        payload.addProperty("splitReadStatus", splitResult.status)
        payload.addProperty("splitSource", splitResult.source)
        payload.addProperty("splitReadDurationMs", splitResult.durationMs)
        payload.addProperty("splitQueryCount", splitResult.count)
        payload.addProperty("splitQuerySuccessCount", splitResult.successCount)
        record.payload.addProperty("splitCalculation", "CUMULATIVE_DELTA")
        record.payload.addProperty("splitStateSource", "SYSTEM_UID_STATE")
        record.payload.addProperty("splitTimeAccuracy", "SYSTEM_REFRESH_DELAYED")

        // Clearing the seen id lets the updated record pass duplicate checks when it is
        // resubmitted.
        monitor.submitter.seenKeys.remove(RecordIds.recordIdOf(record))
        // Only a record that is still pending (same instance) may raise anomalies.
        val isCurrent = monitor.submitter.savedState.pending.any { it === record }

        if (LLog.isDebug) {
            LLog.d(
                "TrafficTask",
                "window ready, recordId=${RecordIds.recordIdOf(record)}, durationMs=${window.observedDurationMs}, totalBytes=${payload.get("totalBytes")}, quality=${payload.get("windowQuality")}, splitReadStatus=${payload.get("splitReadStatus")}, appStateReadStatus=${payload.get("appStateReadStatus")}, backgroundRxBytes=${payload.get("backgroundRxBytes")}, backgroundTxBytes=${payload.get("backgroundTxBytes")}, attributionStatus=${payload.get("attributionStatus")}, requestCount=${payload.getAsJsonObject("httpSummary")?.get("requestCount")}"
            )
        }

        if (isCurrent && ToggleManager2.trafficEnabled && !monitor.stopped.get()) {
            // Anomalies are judged only on complete standard windows; partial windows would
            // understate or distort traffic.
            val anomalies = if (payload["windowType"].asString == "STANDARD" && payload["windowQuality"].asString == "COMPLETE") {
                buildList {
                    add(TrafficAnomaly(AnomalyKind.TOTAL_HIGH, payload["totalBytes"].asLong, window.monitorConfig.totalAnomalyBytes))
                    val backgroundKeys = listOf("backgroundRxBytes", "backgroundTxBytes")
                    // Background traffic counts only when the app state read succeeded and both
                    // directions are non-null, otherwise the sum would be misleading.
                    if (payload["appStateReadStatus"]?.asString == "SUCCESS" && backgroundKeys.all { payload[it] != null && !payload[it].isJsonNull }) {
                        add(TrafficAnomaly(AnomalyKind.BACKGROUND_HIGH, backgroundKeys.sumOf { payload[it].asLong }, window.monitorConfig.backgroundAnomalyBytes))
                    }
                    if (pageState == WindowStatus.NOT_STARTED) {
                        add(TrafficAnomaly(AnomalyKind.NO_PAGE_HIGH, payload["totalBytes"].asLong, window.monitorConfig.noPageAnomalyBytes))
                    }
                }.filter { it.thresholdBytes > 0 && it.measuredBytes > it.thresholdBytes }
            } else {
                emptyList()
            }
            val cooldownMs = window.monitorConfig.anomalyCooldownMs
            anomalies.forEach { anomaly ->
                val kind = anomaly.type.name
                val lastEmitMs = monitor.submitter.savedState.cooldowns[kind]
                val elapsedMs = lastEmitMs?.let { monitor.submitter.clock() - it }
                // A negative elapsed time, such as after a clock change, is treated as still
                // cooling down; a cooldown of zero disables throttling.
                val inCooldown = elapsedMs != null && cooldownMs > 0L && (elapsedMs < 0L || elapsedMs < cooldownMs)
                // At most one pending anomaly per kind, so a burst of windows cannot queue
                // duplicates.
                if (inCooldown || monitor.submitter.savedState.pending.any { it.anomalyType == kind }) return@forEach

                val anomalyPayload = payload.deepCopy().apply {
                    // The HTTP summary is dropped from anomaly copies; the source window record
                    // still carries it.
                    remove("httpSummary")
                    addProperty("sourceWindowRecordId", RecordIds.recordIdOf(record))
                    addProperty("recordId", UUID.randomUUID().toString())
                    addProperty("anomalyType", kind)
                    addProperty("measuredBytes", anomaly.measuredBytes)
                    addProperty("thresholdBytes", anomaly.thresholdBytes)
                    addProperty("pageStartedState", pageState.name)
                }
                monitor.submitter.tryAddRecord(TrafficRecord("traffic_anomaly", monitor.submitter.clock(), record.commonInfo, anomalyPayload, kind))
            }
        }
        // Called for its side effects before flushing; its result is not used here.
        monitor.submitter.isAllowed()
        monitor.flushPending()
    }
}
