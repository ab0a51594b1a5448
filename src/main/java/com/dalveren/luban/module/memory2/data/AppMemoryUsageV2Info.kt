/*
 * Turns a process record into the flat report info for the app-level event, computing every value
 * once in the constructor so the object is fixed afterwards. Averages divide sums by counts and
 * give 0 when no sample fell in that state. Use rates divide a PSS by physicalTotalMem. The three
 * detail strings are built as JSON only when the record's detail sampling was on, and they stay
 * empty otherwise. Instances come only through fromRecord, because the constructor is private.
 */
package com.dalveren.luban.module.memory2.data

import com.dalveren.luban.api.memory2.IMemory2Info
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * A process's memory over its life (KB), made from its [MemoryUsageV2ProcessRecord]: average and
 * peak PSS in the foreground, background and overall, each also as a share of the physical
 * memory (use rate), the time and samples in each state, and the last sample's facts.
 */
class AppMemoryUsageV2Info private constructor(record: MemoryUsageV2ProcessRecord) : IMemory2Info {
    val eventType: Int = EVENT_TYPE
    val physicalTotalMem: Long = record.physicalTotalMem
    val javaHeapMax: Long = record.javaHeapMax
    val vmLimit: Long = record.vssLimit
    val totalSampleCount: Long = record.sampleCount
    val foregroundSampleCount: Long = record.foregroundSampleCount
    val backgroundSampleCount: Long = record.backgroundSampleCount
    val totalDuration: Long = record.duration
    val foregroundDuration: Long = record.foregroundDuration
    val backgroundDuration: Long = record.backgroundDuration
    /**
     * For example, a foregroundPssSum of 600000 over 3 samples gives 200000; integer division
     * drops any remainder.
     */
    val appForegroundAvgPss: Long = average(record.foregroundPssSum, record.foregroundSampleCount)
    val appBackgroundAvgPss: Long = average(record.backgroundPssSum, record.backgroundSampleCount)
    val appForegroundPeakPss: Long = record.foregroundPeakPss
    val appBackgroundPeakPss: Long = record.backgroundPeakPss
    /**
     * Both sums are divided by sampleCount, which counts every sample in either state.
     */
    val appOverallAvgPss: Long = average(record.foregroundPssSum + record.backgroundPssSum, record.sampleCount)
    val appOverallPeakPss: Long = maxOf(record.foregroundPeakPss, record.backgroundPeakPss)
    /**
     * useRate reads physicalTotalMem, so that property must stay declared above these
     * initializers; if it were declared below, it would still be 0 here and every rate would be
     * 0.0.
     */
    val appForegroundAvgUseRate: Double = useRate(appForegroundAvgPss)
    val appBackgroundAvgUseRate: Double = useRate(appBackgroundAvgPss)
    val appForegroundPeakUseRate: Double = useRate(appForegroundPeakPss)
    val appBackgroundPeakUseRate: Double = useRate(appBackgroundPeakPss)
    val appOverallAvgUseRate: Double = useRate(appOverallAvgPss)
    val appOverallPeakUseRate: Double = useRate(appOverallPeakPss)
    val lastTimestamp: Long = record.lastSampleWallTime
    val lastEnterFgTimestamp: Long = record.lastEnterFgTimestamp
    val lastEnterBgTimestamp: Long = record.lastEnterBgTimestamp
    /**
     * A positive vssLimit counts as 32-bit here, and a limit of 0 gives 0.
     */
    val is32Bit: Int = if (record.vssLimit > 0L) 1 else 0
    val processUuid: String = record.processUuid
    /**
     * For example, uuid "abc" after two foreground sessions gives "abc-2".
     */
    val lastSessionId: String = record.processUuid + "-" + record.foregroundSessionCount
    val lastMemorySnapshot: String = record.lastMemorySnapshot
    val lastTotalPss: Long = record.lastTotalPss
    val lastAvailMem: Long = record.lastAvailMem
    val lastFromPage: String = record.lastFromPage
    val lastToPage: String = record.lastToPage
    val persistedCommonInfoJson: String = record.persistedCommonInfoJson
    /** The process's last PSS, FD count, GC stats and JS memory, when detail was sampled. */
    val appMemoryDetail: String = if (!record.appDetailSampled) "" else JsonObject().apply {
        addProperty("processName", record.processName)
        addProperty("pss", record.lastPss)
        addProperty("fd", record.lastFd)
        addProperty("fdLimit", record.fdLimit)
        addProperty("activity", record.lastActivityName)
        addProperty("gcCount", MemoryInfoJson.gcValue(record.lastGcDetail, MemoryInfoJson.GC_COUNT))
        addProperty("gcTime", MemoryInfoJson.gcValue(record.lastGcDetail, MemoryInfoJson.GC_TIME))
        if (record.appHermesSampled && record.lastJsMemory.isNotEmpty()) {
            // An unparsable JS memory string adds a JSON null instead of failing the whole detail.
            add("jsMemory", runCatching { JsonParser.parseString(record.lastJsMemory) }.getOrNull())
        }
    }.toString()
    /** Average and peak Java heap used (KB), when detail was sampled. */
    val javaMemoryDetail: String = if (!record.appDetailSampled) "" else JsonObject().apply {
        // The average Java heap divides by the overall sampleCount, so it covers foreground and
        // background samples alike.
        addProperty("avgUsed", average(record.javaHeapSum, record.sampleCount))
        addProperty("peakUsed", record.javaHeapPeak)
        addProperty("max", record.javaHeapMax)
    }.toString()
    /** Average and peak virtual memory (KB), when detail was sampled. */
    val vmMemoryDetail: String = if (!record.appDetailSampled) "" else JsonObject().apply {
        addProperty("avgVss", average(record.vmSum, record.sampleCount))
        addProperty("peakVss", record.vmPeak)
        addProperty("vssLimit", record.vssLimit)
    }.toString()

    private fun average(sum: Long, count: Long): Long = if (count > 0L) sum / count else 0L

    /**
     * For example, 400000 KB of PSS against 4000000 KB of physical memory gives 0.1.
     */
    private fun useRate(pss: Long): Double =
        if (physicalTotalMem > 0L) pss.toDouble() / physicalTotalMem else 0.0

    companion object {
        const val EVENT_TYPE = 1040

        @JvmStatic
        fun fromRecord(record: MemoryUsageV2ProcessRecord): AppMemoryUsageV2Info = AppMemoryUsageV2Info(record)
    }
}
