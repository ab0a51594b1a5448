/*
 * Shared JSON helpers for the info classes: snapshots go through the SDK's Gson into a tree, and
 * the JS memory and GC strings are parsed inside runCatching, so bad input never throws.
 */
package com.dalveren.luban.module.memory2.data

import com.dalveren.luban.base.gson.GsonManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/** JSON helpers shared by the memory infos: detail objects and the GC figures of a GC detail. */
internal object MemoryInfoJson {
    /** The [snapshot]'s fields as a JSON object. */
    fun snapshotObject(snapshot: MemoryUsageV2Snapshot): JsonObject =
        GsonManager.gson.toJsonTree(snapshot).asJsonObject

    /** The JS memory JSON (a Hermes heap info) as an element, added only when Hermes was sampled. */
    fun addJsMemory(target: JsonObject, jsMemory: String, hermesSampled: Boolean) {
        target.addProperty("hermesSampled", hermesSampled)
        if (hermesSampled && jsMemory.isNotEmpty()) {
            // A parse failure yields null, which JsonObject.add stores as a JSON null.
            target.add("jsMemory", runCatching { JsonParser.parseString(jsMemory) }.getOrNull())
        }
    }

    /** A figure of the runtime's GC stats (as MemoryUtils.gcDetail gives them), -1 when absent. */
    fun gcValue(gcDetail: String, key: String): Long {
        if (gcDetail.isEmpty()) return -1L
        return runCatching {
            // Non-object JSON, a missing key or a non-numeric value all end in -1; for example,
            // {"art.gc.gc-count":"42"} gives 42 for GC_COUNT.
            JsonParser.parseString(gcDetail).asJsonObject.get(key)?.asString?.toLongOrNull()
        }.getOrNull() ?: -1L
    }

    const val GC_COUNT = "art.gc.gc-count"
    const val GC_TIME = "art.gc.gc-time"
}
