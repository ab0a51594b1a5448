package com.dalveren.luban.module.traffic

import com.dalveren.luban.api.data.IEventData
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.model.PbInfo
import com.dalveren.luban.common.model.common.DataOuterClass
import com.dalveren.luban.module.traffic.RecordIds.recordIdOf

/** Wraps one record into protobuf report data and enforces the packet size limit. */
internal class TrafficPbInfo(
  private val record: TrafficRecord,
  private val common: DataOuterClass.CommonInfo,
  private val maxBytes: Long,
) : PbInfo {

  override fun taskName(): String = "Traffic"

  override fun getData(): IEventData? = null

  override fun isPbData(): Boolean = true

  override fun isHTTPData(): Boolean = false

  override suspend fun getJsonData(): String? = mapToJsonData()

  override suspend fun getPbData(): DataOuterClass.Data? = mapToPbData()

  override suspend fun mapToJsonData(): String? = null

  /**
   * Any failure, including building the metric or an oversize packet, is logged and returns null
   * so the record is not reported.
   */
  override suspend fun mapToPbData(): DataOuterClass.Data? = runCatching {
    val data = DataOuterClass.Data.newBuilder()
      .setCommon(common)
      .setMetric(TrafficMetricConverter.toMetric(record))
      .build()
    // For example, a 600-byte packet with maxBytes 512 is rejected.
    require(data.serializedSize <= maxBytes) {
      "Tracker packet exceeds limit: ${data.serializedSize} > $maxBytes"
    }
    data
  }.onFailure {
    LLog.e("TrafficTrackerReporter", "recordId=${recordIdOf(record)}, ${it.message}")
  }.getOrNull()
}
