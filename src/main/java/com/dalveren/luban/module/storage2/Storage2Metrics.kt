package com.dalveren.luban.module.storage2

import com.google.gson.JsonParser
import com.dalveren.luban.common.model.common.DataOuterClass

internal object Storage2Metrics {
    fun toMetric(payload: Storage2Payload): DataOuterClass.Metric {
        // Values 0 to 13 are copied by index below, so exactly 14 metrics are required.
        require(payload.metrics.size == METRIC_COUNT)
        val root = JsonParser.parseString(payload.json).asJsonObject
        // These keys are removed from the JSON dimension; their values are not kept there.
        listOf(
            "schema_version",
            "recordUUID",
            "appTotalAllocatedBytes",
            "appDataAllocatedBytes",
            "appCacheAllocatedBytes",
            "appCodeAllocatedBytes",
            "appInstallAllocatedBytes",
            "appInternalAllocatedBytes",
            "appExternalAllocatedBytes",
            "deviceTotalBytes",
            "appFirstInstallTimeMs",
            "appLastUpdateTimeMs",
            "collectDurationMs",
            "isComplete",
            "maxFileDepth",
            "deviceAvailableRate",
        ).forEach(root::remove)
        // Repeated so the stored size also accounts for the serializedBytes field itself.
        root.getAsJsonObject("scanStats")?.let { scanStats ->
            repeat(8) {
                // Each pass measures the JSON after the previous count was written. A count that
                // changes digit length shifts the size, so several passes let it settle.
                val serializedBytes = root.toString().toByteArray(Charsets.UTF_8).size
                scanStats.addProperty("serializedBytes", serializedBytes)
            }
        }
        // Each index maps one-to-one onto value0..value13; reordering metrics changes what each
        // value means.
        val metrics = payload.metrics
        return DataOuterClass.Metric
            .newBuilder()
            .setEventType(1034)
            .setValue0(metrics[0])
            .setValue1(metrics[1])
            .setValue2(metrics[2])
            .setValue3(metrics[3])
            .setValue4(metrics[4])
            .setValue5(metrics[5])
            .setValue6(metrics[6])
            .setValue7(metrics[7])
            .setValue8(metrics[8])
            .setValue9(metrics[9])
            .setValue10(metrics[10])
            .setValue11(metrics[11])
            .setValue12(metrics[12])
            .setValue13(metrics[13])
            .setDimension0(root.toString())
            .setDimension1("v5")
            .setDimension2(payload.recordUUID)
            .build()
    }

    private const val METRIC_COUNT = 14
}
