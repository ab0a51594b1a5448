package com.dalveren.luban.api.stacklens

import android.content.Context

interface StackLensModuleApi {
    fun startTracing(context: Context, config: StackLensTraceConfig)
    fun stopTracing()
    /**
     * Dumps the collected trace for the given event type.
     */
    fun dump(type: EventType, pageInfo: String? = null, extras: Map<String, String>?)
    /**
     * Records one sample on demand, without waiting for the sampling interval.
     */
    fun captureOneSampleManually(
        crashLocal: Boolean
    )

    fun dumpBlock(
        dumpTag: String, bizId: String, ts: Long, timeCost: Long, extras: Map<String, String>?
    )

    suspend fun reportExistsData(dumpTag: String)
}
