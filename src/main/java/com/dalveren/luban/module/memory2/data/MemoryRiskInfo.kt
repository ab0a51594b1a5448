/*
 * Report info for a detected risk; the constructor copies its raw arguments into @JvmField
 * properties, and Gson uses those property names as keys.
 */
package com.dalveren.luban.module.memory2.data

import com.dalveren.luban.api.memory2.IMemory2Info
import com.google.gson.annotations.SerializedName

/** A memory risk found in this process: the PSS (KB) when found and the risk's detail JSON. */
class MemoryRiskInfo(
    isOnTop: Int,
    totalPssRaw: Long,
    physicalTotalMemoryRaw: Long,
    javaHeapMaxRaw: Long,
    fdLimitRaw: Long,
    vssLimitRaw: Long,
    @JvmField val pageId: String,
    @JvmField val fromPage: String,
    riskDetail: String,
    @JvmField val processUuid: String,
) : IMemory2Info {
    /**
     * The companion's EVENT_TYPE identifies the event without an instance, and this field copies
     * it so that it is serialized with the other values.
     */
    @JvmField val eventType: Int = EVENT_TYPE
    @JvmField val isForeground: Int = isOnTop
    @JvmField val currentMem: Long = totalPssRaw
    @JvmField val physicalTotalMem: Long = physicalTotalMemoryRaw
    @JvmField val javaHeapMax: Long = javaHeapMaxRaw
    @JvmField val fdLimit: Long = fdLimitRaw
    @JvmField val vmLimit: Long = vssLimitRaw
    /** Sent as "riskDetail", the detail key the logging report expands. */
    @SerializedName("riskDetail")
    @JvmField val memoryDetail: String = riskDetail

    companion object {
        const val EVENT_TYPE = 1043
    }
}
