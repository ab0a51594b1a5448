package com.dalveren.logging.impl.trace

import com.google.gson.JsonObject

/**
 * 定义 trace 日志数据的结构
 */
data class TraceLoggerData(
    val data: JsonObject,
    @JvmField val tag: String,
    @JvmField val level: String,
    val sync: Boolean
) {
    /**
     * Hash covers all four fields with multiplier 31, so two entries differing only in sync hash
     * differently.
     */
    override fun hashCode(): Int {
        var result = tag.hashCode()
        result = result * 31 + level.hashCode()
        result = result * 31 + data.hashCode()
        return result * 31 + if (sync) 1 else 0
    }

    override fun toString(): String =
        "TraceLoggerData(tag=$tag, level=$level, data=$data, sync=$sync)"
}
