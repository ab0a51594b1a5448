package com.dalveren.dre.sra.container.recycler.v2.transaction

import com.alibaba.fastjson.JSONObject
import com.dalveren.dre.sra.container.recycler.v2.json.SraRecyclerJsonCopier
import com.dalveren.dre.sra.container.recycler.v2.json.SraRecyclerJsonFingerprint
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel
import java.util.concurrent.ConcurrentHashMap

/**
 * Seeds are single-use: each key can be handed out at most once.
 */
class SraRecyclerRenderSeedStore(
    initial: Map<String, JSONObject> = emptyMap()
) {
    /**
     * Concurrent map so takes and clears from different threads do not corrupt the pool.
     */
    private val available = ConcurrentHashMap<String, JSONObject>(initial)

    // Reuses a seeded value only while its fingerprint still matches the item's content; otherwise deep-copies.
    fun takeOrCopy(item: SraRecyclerModel.RenderItem): JSONObject {
        // Removed before checking, so a stale seed is dropped rather than kept for a later call.
        val candidate = available.remove(item.stableKey)
        if (candidate != null && SraRecyclerJsonFingerprint.hash(candidate) == item.contentHash) {
            return candidate
        }
        // Falls back to a fresh copy so the caller never shares item.raw itself.
        return SraRecyclerJsonCopier.deepCopy(item.raw)
    }

    internal fun remainingCount(): Int = available.size

    fun clear() {
        available.clear()
    }
}
