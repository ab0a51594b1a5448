package com.dalveren.luban.module.traffic

import android.util.Base64

import com.dalveren.logging.LoggingRegistry
import com.dalveren.logging.api.monitor.MonitorEvent
import com.dalveren.logging.api.monitor.ReportResult
import com.dalveren.logging.model.LogBatchOuterClass
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.module.traffic.RecordIds.recordIdOf

internal class LoggingSubmitAction(
    private val record: TrafficRecord,
) : () -> ReportResult? {
    override fun invoke(): ReportResult? {
        // Any exception, including a bad Base64 or CommonInfo parse, is logged and turned into
        // null, so callers must handle null as well as a rejected result.
        return try {
            if (LLog.isDebug) {
                LLog.debugWithPayload("TrafficLoggingReporter", record.payload.toString(), "submit event=${record.eventName}, recordId=${recordIdOf(record)}, " +
                        "logCategory=network, subCategory=1035")
            }
            val result = LoggingRegistry.monitor.report(
                MonitorEvent(
                    logCategory = "network",
                    subCategory = "1035",
                    source = 1,
                    timestampInMillis = record.timestampMs,
                    commonInfo = LogBatchOuterClass.CommonInfo.parseFrom(
                        Base64.decode(record.commonInfo, Base64.NO_WRAP),
                    ),
                    content = record.payload.deepCopy(),
                    eventName = record.eventName,
                ),
            )
            if (LLog.isDebug) {
                LLog.d("TrafficLoggingReporter", "Logging result, recordId=${recordIdOf(record)}, event=${record.eventName}, isAccepted=${result.isAccepted}")
            }
            result
        } catch (e: Exception) {
            LLog.e("TrafficLoggingReporter", "Logging submit failed: $e")
            null
        }
    }
}
