package com.dalveren.luban.module.traffic

import android.util.Base64

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.model.common.DataOuterClass
import com.dalveren.luban.report.reporter_pb.PbReporter

internal class PbReportAction(
    private val record: TrafficRecord,
    private val monitor: CcmsApmConfig.TrafficMonitor,
) : () -> Unit {
    override fun invoke() {
        // A record the back end took (or is taking) is not sent again by a later flush.
        val recordId = RecordIds.recordIdOf(record)
        if (recordId in sentIds) return
        val sizeLimit = monitor.maxPayloadBytes
        val report = record.copy(
            payload = record.payload.deepCopy(),
        )
        // commonInfo is Base64 without line breaks; a decode or parse failure throws out of
        // invoke.
        val commonInfo = DataOuterClass.CommonInfo.parseFrom(Base64.decode(report.commonInfo, Base64.NO_WRAP))
        // maxPayloadBytes travels inside the info while the reporter is told to skip its own size
        // check.
        sentIds.add(recordId)
        PbReporter.report(
            TrafficPbInfo(report, commonInfo, sizeLimit),
            true,
        ) { taken -> if (!taken) sentIds.remove(recordId) }
    }

    private companion object {
        val sentIds: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    }
}
