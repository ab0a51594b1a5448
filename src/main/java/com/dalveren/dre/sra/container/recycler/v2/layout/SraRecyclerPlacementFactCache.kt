package com.dalveren.dre.sra.container.recycler.v2.layout

import com.dalveren.dre.sra.container.recycler.v2.CellMeasureKey
import com.dalveren.dre.sra.container.recycler.v2.CellMeasurementFact
import com.dalveren.dre.sra.container.recycler.v2.NativeMeasurementFact
import com.dalveren.dre.sra.container.recycler.v2.V1NativeMeasureResult
import com.dalveren.dre.sra.container.recycler.v2.YogaMeasureResult
import com.dalveren.dre.sra.container.recycler.v2.YogaMeasurementFact
import com.dalveren.dre.sra.container.recycler.v2.hasSameSizeAs

/**
 * 布局使用的测量事实快照，并按模板类型和宽度记录高度估计。
 */
internal class SraRecyclerPlacementFactCache {
    /**
     * Access-ordered map: reads via yoga() refresh recency, so once size passes MAX_YOGA_FACTS the
     * least recently used fact is evicted.
     */
    private val yogaFacts = object : LinkedHashMap<CellMeasureKey, YogaMeasureResult>(64, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<CellMeasureKey, YogaMeasureResult>?): Boolean =
            size > MAX_YOGA_FACTS
    }
    /**
     * Same access-ordered LRU as yogaFacts, bounded by MAX_NATIVE_FACTS.
     */
    private val nativeFacts = object : LinkedHashMap<CellMeasureKey, V1NativeMeasureResult>(32, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<CellMeasureKey, V1NativeMeasureResult>?): Boolean =
            size > MAX_NATIVE_FACTS
    }
    /**
     * Keyed by template type and width spec only, so one recorded height serves every cell of that
     * template at that width.
     */
    private val templateHeightEstimates = HashMap<Pair<String, Int>, Int>()

    /**
     * Returns true when the stored size for the key is new or differs; only then, and only for a
     * positive height, is the template estimate overwritten.
     */
    fun accept(fact: CellMeasurementFact): Boolean = when (fact) {
        is YogaMeasurementFact -> YogaMeasureResult(fact.widthPx, fact.heightPx, fact.prepareToken).let { result ->
            yogaFacts.put(fact.key, result)?.hasSameSizeAs(result) != true
        }.also { changed ->
            if (changed && fact.heightPx > 0) templateHeightEstimates[fact.key.templateType to fact.key.widthSpecPx] = fact.heightPx
        }
        is NativeMeasurementFact -> V1NativeMeasureResult(fact.widthPx, fact.heightPx).let { result ->
            val changed = nativeFacts[fact.key] != result
            // Writes only on change, so an identical fact does not alter the entry's place in the
            // eviction order.
            if (changed) nativeFacts[fact.key] = result
            changed
        }.also { changed ->
            if (changed && fact.heightPx > 0) templateHeightEstimates[fact.key.templateType to fact.key.widthSpecPx] = fact.heightPx
        }
    }

    fun apply(delta: PlacementFactDelta): Boolean {
        var geometryChanged = false
        // accept runs before the OR so every fact is stored even after a change has already been
        // found.
        delta.yoga.forEach { geometryChanged = accept(it) || geometryChanged }
        delta.native.forEach { geometryChanged = accept(it) || geometryChanged }
        return geometryChanged
    }

    /**
     * Non-positive estimates read as absent, so callers fall back to the width-based guess.
     */
    fun estimatedHeight(key: CellMeasureKey): Int? =
        templateHeightEstimates[key.templateType to key.widthSpecPx]?.takeIf { it > 0 }

    fun native(key: CellMeasureKey): V1NativeMeasureResult? = nativeFacts[key]
    fun yoga(key: CellMeasureKey): YogaMeasureResult? = yogaFacts[key]

    private companion object {
        const val MAX_YOGA_FACTS = 512
        const val MAX_NATIVE_FACTS = 256
    }
}
