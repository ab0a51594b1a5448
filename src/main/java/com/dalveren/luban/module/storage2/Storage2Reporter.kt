package com.dalveren.luban.module.storage2

import com.google.gson.JsonParser
import com.dalveren.logging.LoggingRegistry
import com.dalveren.logging.api.monitor.MonitorEvent
import com.dalveren.logging.api.monitor.MonitorEventType
import com.dalveren.logging.api.monitor.ReportResult
import com.dalveren.logging.model.LogBatchOuterClass
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.report.metric.MetricReporter
import com.dalveren.luban.report.reporter_pb.PbReporter
import java.io.File

internal object Storage2Reporter {

    fun reportPayload(
        payload: Storage2Payload,
        monitor: CcmsApmConfig.Storage2Monitor,
    ): ReportResult? {
        // Debug builds keep a local copy of the outgoing payload.
        if (AppContextHolder.debugMode) {
            // Writing the debug copy is wrapped so a filesystem failure only logs a warning and
            // never blocks the report below.
            runCatching {
                val context = AppContextHolder.appContext ?: return@runCatching
                // The file is overwritten on every report, so it only ever holds the latest
                // payload.
                val file = File(context.filesDir, "storage2_report_debug.json")
                file.writeText(payload.json, Charsets.UTF_8)
                LLog.d("Storage2DebugFile") {
                    "saved outgoing payload, path=${file.absolutePath}, bytes=${payload.utf8Length()}, recordUUID=${payload.recordUUID}"
                }
            }.onFailure { throwable ->
                LLog.w("Storage2DebugFile") { "save outgoing payload failed: ${throwable.message}" }
            }
        }
        // The report switches in monitor.report decide which of the tracker and logging actions
        // run; the result returned to the caller comes from the logging path.
        return MetricReporter.report(
            metricReporter = monitor.report,
            trackAction = {
                PbReporter.report(
                    Storage2PbInfo(
                        report = payload,
                        maxBytes = monitor.maxRequestBytes,
                    ),
                    true,
                )
            },
            loggingAction = {
                runCatching {
                    // CommonInfo is converted between the two protobuf types by serialising and
                    // re-parsing, so both types must keep compatible field numbers. A parse or
                    // report failure is logged and yields a null result rather than throwing.
                    LoggingRegistry.monitor.report(
                        MonitorEvent(
                            MonitorEventType.STORAGE.value,
                            "1034",
                            1,
                            payload.timestampMs,
                            LogBatchOuterClass.CommonInfo.parseFrom(payload.commonInfo.toByteArray()),
                            JsonParser.parseString(payload.json).asJsonObject,
                            "storage2",
                        ),
                    )
                }.onFailure { throwable ->
                    LLog.e("Storage2LoggingReporter", "logging report failed: ${throwable.message}")
                }.getOrNull()
            },
        )
    }
}
