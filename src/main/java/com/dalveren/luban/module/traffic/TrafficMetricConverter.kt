package com.dalveren.luban.module.traffic

import com.google.gson.JsonObject
import com.dalveren.luban.common.model.common.DataOuterClass

object TrafficMetricConverter {
    private fun readLongOrNull(source: JsonObject, key: String): Long? {
        return source.get(key)?.takeIf { !it.isJsonNull }?.asLong
    }

    // 9007199254740991 is 2^53 - 1, the largest integer a double holds exactly.
    private fun sumBytesOrDefault(source: JsonObject, firstKey: String, secondKey: String): Double {
        // A missing or JSON-null key yields -1.0, the marker for "no value" in every metric slot.
        val first = readLongOrNull(source, firstKey) ?: return -1.0
        val second = readLongOrNull(source, secondKey) ?: return -1.0
        // A negative byte count on either side makes the whole sum unknown rather than a smaller
        // total.
        if (first < 0L || second < 0L) return -1.0
        // The sum must stay at or below 2^53 - 1; checking second against the remainder avoids
        // Long overflow, e.g. first = 2^53 - 1 and second = 1 returns -1.0.
        if (first > 9007199254740991L || second > 9007199254740991L - first) return -1.0
        return (first + second).toDouble()
    }

    private fun readBytesOrMinusOne(
        source: JsonObject,
        unprojected: JsonObject,
        key: String,
    ): Double {
        val value = readLongOrNull(source, key) ?: return -1.0
        // Only counts that convert to a double exactly are projected; anything else keeps its raw
        // JSON under unprojectedValues so no precision is silently lost.
        return if (value in 0L..9007199254740991L) {
            value.toDouble()
        } else {
            unprojected.add(key, source.get(key).deepCopy())
            -1.0
        }
    }

    fun toMetric(record: TrafficRecord): DataOuterClass.Metric {
        // Work on a copy so removing projected keys below leaves record.payload intact for later
        // reads.
        val source = record.payload.deepCopy()
        val unprojected = JsonObject()
        val isRun = record.eventName == "traffic_run"
        val rxKey = if (isRun) "runObservedRxBytes" else "rxBytes"
        val txKey = if (isRun) "runObservedTxBytes" else "txBytes"
        val rxBytes = readBytesOrMinusOne(record.payload, unprojected, rxKey)
        val txBytes = readBytesOrMinusOne(record.payload, unprojected, txKey)
        // Run records have no totalBytes field, so the total is rebuilt from the observed rx and
        // tx counts.
        val totalBytes = if (isRun) sumBytesOrDefault(record.payload, rxKey, txKey) else readBytesOrMinusOne(record.payload, unprojected, "totalBytes")
        val foregroundTotalBytes = if (isRun) -1.0 else sumBytesOrDefault(record.payload, "foregroundRxBytes", "foregroundTxBytes")
        val backgroundTotalBytes = if (isRun) -1.0 else sumBytesOrDefault(record.payload, "backgroundRxBytes", "backgroundTxBytes")
        val foregroundWifiBytes = if (isRun) -1.0 else sumBytesOrDefault(record.payload, "foregroundWifiRxBytes", "foregroundWifiTxBytes")
        val foregroundMobileBytes = if (isRun) -1.0 else sumBytesOrDefault(record.payload, "foregroundMobileRxBytes", "foregroundMobileTxBytes")
        val backgroundWifiBytes = if (isRun) -1.0 else sumBytesOrDefault(record.payload, "backgroundWifiRxBytes", "backgroundWifiTxBytes")
        val backgroundMobileBytes = if (isRun) -1.0 else sumBytesOrDefault(record.payload, "backgroundMobileRxBytes", "backgroundMobileTxBytes")
        // Slot order is part of the metric layout: value0 is rx, value9 is duration; run records
        // fill only value0 to value2.
        val values = doubleArrayOf(
            rxBytes,
            txBytes,
            totalBytes,
            foregroundTotalBytes,
            backgroundTotalBytes,
            foregroundWifiBytes,
            foregroundMobileBytes,
            backgroundWifiBytes,
            backgroundMobileBytes,
            if (isRun) -1.0 else readBytesOrMinusOne(record.payload, unprojected, "observedDurationMs")
        )
        // Keys already carried by the value slots or other dimensions are dropped from the
        // dimension JSON to avoid duplicating them.
        listOf(rxKey, txKey, "totalBytes", "observedDurationMs", "recordId", "schemaVersion").forEach { key ->
            source.remove(key)
        }
        source.addProperty("eventTimestampMs", record.timestampMs)
        if (unprojected.size() > 0) {
            source.add("unprojectedValues", unprojected)
        }

        return DataOuterClass.Metric.newBuilder()
            .setEventType(1035)
            .setValue0(values[0])
            .setValue1(values[1])
            .setValue2(values[2])
            .setValue3(values[3])
            .setValue4(values[4])
            .setValue5(values[5])
            .setValue6(values[6])
            .setValue7(values[7])
            .setValue8(values[8])
            .setValue9(values[9])
            .setDimension0(source.toString())
            .setDimension1("v1")
            .setDimension2(RecordIds.recordIdOf(record))
            .setDimension3(record.eventName)
            .build()
    }
}
