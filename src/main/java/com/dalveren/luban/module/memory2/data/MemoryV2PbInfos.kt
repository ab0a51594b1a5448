/*
 * Maps each memory info to the protobuf Data packet that is sent. The abstract base fixes the
 * packet shape: getPbData builds a Data from commonInfo and metric, the JSON and event data are
 * null, and HTTP is off. Each subclass picks a task name, fills Metric's numbered value slots with
 * doubles and fills its dimension slots with ids. A slot's meaning therefore depends only on its
 * position in that subclass's builder chain.
 */
package com.dalveren.luban.module.memory2.data

import com.dalveren.luban.api.data.IEventData
import com.dalveren.luban.base.gson.GsonManager
import com.dalveren.luban.common.model.PbInfo
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.DataOuterClass

/**
 * The memory infos as APM back-end packets: the info's event type, its figures as the metric's
 * values and its page / process ids as dimensions, with the process's common info.
 */
abstract class MemoryV2PbInfo(private val name: String) : PbInfo {
    override fun taskName(): String = name

    override fun isHTTPData(): Boolean = false

    override fun isPbData(): Boolean = true

    override fun getData(): IEventData? = null

    /**
     * getJsonData delegates to mapToJsonData, which returns null here, so no JSON form is produced
     * unless a subclass overrides it.
     */
    override suspend fun getJsonData(): String? = mapToJsonData()

    override suspend fun getPbData(): DataOuterClass.Data? = mapToPbData()

    override suspend fun mapToJsonData(): String? = null

    /**
     * Each call builds a fresh packet, reading commonInfo and metric at that moment.
     */
    override suspend fun mapToPbData(): DataOuterClass.Data? = DataOuterClass.Data.newBuilder()
        .setCommon(commonInfo().toPBCommonInfo())
        .setMetric(metric())
        .build()

    /** The info's common info; a new one where the info carries none. */
    protected open fun commonInfo(): CommonInfo = CommonInfo()

    /**
     * Each subclass must keep the same figure in each slot, because the slot index alone
     * identifies the figure in the packet.
     */
    protected abstract fun metric(): DataOuterClass.Metric
}

class AppMemoryUsageV2PbInfo(private val info: AppMemoryUsageV2Info) : MemoryV2PbInfo("MemoryUsageV2App") {
    /** The common info persisted with the process record, so the report carries that process's. */
    override fun commonInfo(): CommonInfo =
        info.persistedCommonInfoJson.takeIf { it.isNotEmpty() }
            ?.let { GsonManager.fromJson(CommonInfo::class.java, it) } ?: CommonInfo()

    /**
     * Use rates fill values 0 to 3 and KB figures fill 4 to 7, followed by the physical memory,
     * the durations in ms and the sample count.
     */
    override fun metric(): DataOuterClass.Metric = DataOuterClass.Metric.newBuilder()
        .setEventType(info.eventType)
        .setValue0(info.appForegroundAvgUseRate)
        .setValue1(info.appBackgroundAvgUseRate)
        .setValue2(info.appForegroundPeakUseRate)
        .setValue3(info.appBackgroundPeakUseRate)
        .setValue4(info.appForegroundAvgPss.toDouble())
        .setValue5(info.appBackgroundAvgPss.toDouble())
        .setValue6(info.appForegroundPeakPss.toDouble())
        .setValue7(info.appBackgroundPeakPss.toDouble())
        .setValue8(info.physicalTotalMem.toDouble())
        .setValue9(info.foregroundDuration.toDouble())
        .setValue10(info.backgroundDuration.toDouble())
        .setValue11(info.totalSampleCount.toDouble())
        .setDimension0(info.processUuid)
        .setDimension1(info.lastToPage)
        .setDimension2(info.lastFromPage)
        .build()
}

class PageMemoryUsageV2PbInfo(private val info: PageMemoryUsageV2Info) : MemoryV2PbInfo("MemoryUsageV2Page") {
    /**
     * The values hold the page's PSS figures, its duration, the count of other pages entered and
     * the foreground flag as doubles.
     */
    override fun metric(): DataOuterClass.Metric = DataOuterClass.Metric.newBuilder()
        .setEventType(info.eventType)
        .setValue0(info.appMem.toDouble())
        .setValue1(info.pageBase.toDouble())
        .setValue2(info.peakMem.toDouble())
        .setValue3(info.pageUsed.toDouble())
        .setValue4(info.duration.toDouble())
        .setValue5(info.enterOtherPages.toDouble())
        .setValue6(info.isForeground.toDouble())
        .setValue7(info.physicalTotalMem.toDouble())
        .setDimension0(info.pageId)
        .setDimension1(info.fromPage)
        .setDimension2(info.processUuid)
        .build()
}

class TimerMemoryUsageV2PbInfo(private val info: TimerMemoryUsageV2Info) : MemoryV2PbInfo("MemoryUsageV2Timer") {
    /**
     * reportType and trimMemoryLevel are passed on as doubles in values 1 and 3.
     */
    override fun metric(): DataOuterClass.Metric = DataOuterClass.Metric.newBuilder()
        .setEventType(info.eventType)
        .setValue0(info.currentMem.toDouble())
        .setValue1(info.reportType.toDouble())
        .setValue2(info.isForeground.toDouble())
        .setValue3(info.trimMemoryLevel.toDouble())
        .setValue4(info.physicalTotalMem.toDouble())
        .setDimension0(info.pageId)
        .setDimension1(info.fromPage)
        .setDimension2(info.processUuid)
        .build()
}

class MemoryRiskPbInfo(private val info: MemoryRiskInfo) : MemoryV2PbInfo("MemoryUsageV2Risk") {
    /**
     * The risk detail JSON goes out as dimension 3, the only info here that uses that slot.
     */
    override fun metric(): DataOuterClass.Metric = DataOuterClass.Metric.newBuilder()
        .setEventType(info.eventType)
        .setValue0(info.currentMem.toDouble())
        .setValue1(info.isForeground.toDouble())
        .setValue2(info.physicalTotalMem.toDouble())
        .setDimension0(info.pageId)
        .setDimension1(info.fromPage)
        .setDimension2(info.processUuid)
        .setDimension3(info.memoryDetail)
        .build()
}
