/*
 * Holds one timer-driven memory sample as flat, read-only fields for the memory report. The
 * constructor arguments are copied into renamed properties when the object is built. reportType is
 * worked out from the trim level, and gcCount and gcTime are read out of gcDetail once. eventType
 * is always the fixed EVENT_TYPE. buildMemorySnapshotJson makes the text that callers pass in as
 * memorySnapshotJson.
 */
package com.dalveren.luban.module.memory2.data

import com.dalveren.luban.api.memory2.IMemory2Info

/**
 * A timer sample of the process's memory (KB), taken when the timer's report interval ends
 * ([trimMemoryLevel] -1, report type 0) or on a trim-memory callback (report type 1).
 */
class TimerMemoryUsageV2Info(
    isOnTop: Int,
    totalPssRaw: Long,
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
    /**
     * A trim level of -1 gives reportType 0, and any other value, such as 15, gives 1; the raw
     * level is still kept in trimMemoryLevel.
     */
    val reportType: Int = if (trimMemLevel == -1) 0 else 1
    val isForeground: Int = isOnTop
    val currentMem: Long = totalPssRaw
    val physicalTotalMem: Long = physicalTotalMemoryRaw
    val javaHeapMax: Long = javaHeapMaxRaw
    val fdLimit: Long = fdLimitRaw
    val vmLimit: Long = vssLimitRaw
    val timerMemoryDetail: String = memorySnapshotJson
    /**
     * gcCount and gcTime both come from the same gcDetail string through MemoryInfoJson.gcValue,
     * each under its own key, and the raw string is kept as well.
     */
    val gcCount: Long = MemoryInfoJson.gcValue(gcDetail, MemoryInfoJson.GC_COUNT)
    val gcTime: Long = MemoryInfoJson.gcValue(gcDetail, MemoryInfoJson.GC_TIME)
    val trimMemoryLevel: Int = trimMemLevel

    companion object {
        const val EVENT_TYPE = 1042

        /** The detail of a timer sample: the snapshot, and the JS memory when Hermes was sampled. */
        fun buildMemorySnapshotJson(
            snapshot: MemoryUsageV2Snapshot,
            jsMemory: String,
            hermesSampled: Boolean,
        ): String {
            // The result of addJsMemory is not kept, so the returned text is always taken from
            // json after that call.
            val json = MemoryInfoJson.snapshotObject(snapshot)
            MemoryInfoJson.addJsMemory(json, jsMemory, hermesSampled)
            return json.toString()
        }
    }
}
