package com.dalveren.luban.module.storage2

import com.dalveren.luban.api.data.IEventData
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.model.PbInfo
import com.dalveren.luban.common.model.common.DataOuterClass

internal class Storage2PbInfo(
    private val report: Storage2Payload,
    private val maxBytes: Long,
) : PbInfo {
    override fun taskName(): String = "Storage2"

    override fun isHTTPData(): Boolean = false

    override fun isPbData(): Boolean = true

    /**
     * Only protobuf data is produced; event data and JSON are always null.
     */
    override fun getData(): IEventData? = null

    override suspend fun getJsonData(): String? = mapToJsonData()

    override suspend fun getPbData(): DataOuterClass.Data? = mapToPbData()

    override suspend fun mapToJsonData(): String? = null

    override suspend fun mapToPbData(): DataOuterClass.Data? {
        // Any failure while building, including the size check, is logged with the record UUID and
        // yields null.
        return runCatching {
            DataOuterClass.Data.newBuilder()
                .setCommon(report.commonInfo)
                .setMetric(Storage2Metrics.toMetric(report))
                .build().also {
                    // A packet larger than maxBytes throws here and is turned into null below
                    // rather than sent.
                    require(it.serializedSize.toLong() <= maxBytes) {
                        "Tracker packet exceeds limit: ${it.serializedSize} > $maxBytes"
                    }
                }
        }.onFailure {
            LLog.e("Storage2TrackerReporter", "recordUUID=${report.recordUUID}, ${it.message}")
        }.getOrNull()
    }
}
