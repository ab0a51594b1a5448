/*
 * Report info for one page exit: the constructor copies raw figures into the serialized properties
 * and parses the GC figures once from gcDetail. The companion's buildMemorySnapshotJson merges an
 * exit snapshot with a page's peaks and JS memory into one JSON string.
 */
package com.dalveren.luban.module.memory2.data

import com.dalveren.luban.api.memory2.IMemory2Info

/**
 * A page instance's memory (KB) when it exits: the process PSS at exit ([appMem]), at its start
 * ([pageBase]), its peak ([peakMem]) and the change over the page ([pageUsed]).
 */
class PageMemoryUsageV2Info(
    val reportType: Int,
    isOnTop: Int,
    val duration: Long,
    currentPss: Long,
    startPss: Long,
    maxPss: Long,
    pageUsedPss: Long,
    val enterOtherPages: Int,
    physicalTotalMemoryRaw: Long,
    javaHeapMaxRaw: Long,
    fdLimitRaw: Long,
    vssLimitRaw: Long,
    val pageId: String,
    val fromPage: String,
    memorySnapshotJson: String,
    val processUuid: String,
    val pss: Int,
    val fd: Long,
    val gcDetail: String,
    trimMemLevel: Int,
) : IMemory2Info {
    val eventType: Int = EVENT_TYPE
    val isForeground: Int = isOnTop
    /**
     * pageUsed is passed in as it stands and is not computed from appMem and pageBase.
     */
    val appMem: Long = currentPss
    val pageBase: Long = startPss
    val peakMem: Long = maxPss
    val pageUsed: Long = pageUsedPss
    val physicalTotalMem: Long = physicalTotalMemoryRaw
    val javaHeapMax: Long = javaHeapMaxRaw
    val fdLimit: Long = fdLimitRaw
    val vmLimit: Long = vssLimitRaw
    val pageMemoryDetail: String = memorySnapshotJson
    /**
     * An empty or unparsable gcDetail gives -1 for both GC figures.
     */
    val gcCount: Long = MemoryInfoJson.gcValue(gcDetail, MemoryInfoJson.GC_COUNT)
    val gcTime: Long = MemoryInfoJson.gcValue(gcDetail, MemoryInfoJson.GC_TIME)
    val trimMemoryLevel: Int = trimMemLevel

    companion object {
        const val EVENT_TYPE = 1041

        /** The detail of a page exit: the exit snapshot, the page's peaks, and its JS memory. */
        fun buildMemorySnapshotJson(
            snapshot: MemoryUsageV2Snapshot,
            peakStats: MemoryUsageV2Stats,
            jsMemory: String,
            hermesSampled: Boolean,
        ): String {
            // For example, the result holds totalPss from the exit snapshot and peakTotalPss from
            // peakStats side by side.
            val json = MemoryInfoJson.snapshotObject(snapshot)
            json.addProperty("peakTotalPss", peakStats.totalPss)
            json.addProperty("peakJavaHeapUsed", peakStats.javaHeapUsed)
            json.addProperty("peakNativeHeapAllocated", peakStats.nativeHeapAllocatedSize)
            json.addProperty("peakVm", peakStats.vm)
            // hermesSampled is always written, and jsMemory is written only when Hermes was
            // sampled and the string is non-empty.
            MemoryInfoJson.addJsMemory(json, jsMemory, hermesSampled)
            return json.toString()
        }
    }
}
