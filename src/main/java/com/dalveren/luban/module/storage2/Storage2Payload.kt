package com.dalveren.luban.module.storage2

import com.dalveren.luban.common.model.common.DataOuterClass

internal class Storage2Payload(
    val complete: Boolean,
    val json: String,
    val recordUUID: String,
    val metrics: DoubleArray,
    val commonInfo: DataOuterClass.CommonInfo,
    val timestampMs: Long = System.currentTimeMillis(),
) {
    /**
     * Counts encoded bytes, not chars: a string of 3 "é" characters gives 6.
     */
    fun utf8Length(): Int = json.toByteArray(Charsets.UTF_8).size
}
