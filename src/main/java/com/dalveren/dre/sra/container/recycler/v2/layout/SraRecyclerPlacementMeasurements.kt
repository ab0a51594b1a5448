package com.dalveren.dre.sra.container.recycler.v2.layout

import com.dalveren.dre.sra.container.recycler.v2.CellMeasureKey
import com.dalveren.dre.sra.container.recycler.v2.CellMeasurementFact
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerMeasurementPolicy
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerMeasurementStrategy
import com.dalveren.dre.sra.container.recycler.v2.YogaMeasureResult

/** 使用预编译语义与事实快照解析布局测量。 */
internal class SraRecyclerPlacementMeasurements(
    private val semantics: SraRecyclerPlacementSemantics,
    private val facts: SraRecyclerPlacementFactCache
) : SraRecyclerMeasurementPolicy {

    override fun accept(fact: CellMeasurementFact): Boolean = facts.accept(fact)

    /**
     * Must match resolveCommittedHeight: native facts count as committed only when that authority
     * would actually read them.
     */
    override fun hasCommittedMeasurement(key: CellMeasureKey, declaredHeightPx: Int?): Boolean =
        declaredHeightPx != null ||
            facts.yoga(key) != null ||
            (
                semantics.heightAuthority == HeightAuthority.DECLARED_THEN_YOGA_THEN_NATIVE &&
                    facts.native(key) != null
                )

    override fun hasYogaMeasurement(key: CellMeasureKey): Boolean = facts.yoga(key) != null

    override fun resolveCommittedHeight(
        key: CellMeasureKey,
        declaredHeightPx: Int?
    ): Int = when (semantics.heightAuthority) {
        // Yoga wins over the declared height; native facts are ignored under this authority.
        HeightAuthority.YOGA_THEN_DECLARED ->
            facts.yoga(key)?.heightPx ?: declaredHeightPx ?: resolveProvisionalHeight(key)
        // Declared height wins; native facts fill in only when no yoga fact exists.
        HeightAuthority.DECLARED_THEN_YOGA_THEN_NATIVE ->
            declaredHeightPx
                ?: facts.yoga(key)?.heightPx
                ?: facts.native(key)?.heightPx
                ?: resolveProvisionalHeight(key)
    }

    override fun resolveFlowYoga(key: CellMeasureKey): YogaMeasureResult? = facts.yoga(key)

    // 没有模板高度估计时，取宽度与 120dp 中较小者，且至少为 1。
    override fun resolveProvisionalHeight(key: CellMeasureKey): Int =
        facts.estimatedHeight(key)
            ?: key.widthSpecPx
                .coerceAtMost((key.density * 120f).toInt())
                .coerceAtLeast(1)

    /**
     * Semantics are fixed at compile time, so the strategy is not kept here and reading it always
     * throws.
     */
    override val strategy: SraRecyclerMeasurementStrategy
        get() = error("Placement semantics are precompiled; strategy is unavailable in layout")
}
