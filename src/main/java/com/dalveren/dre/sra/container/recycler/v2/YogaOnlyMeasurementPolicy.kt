package com.dalveren.dre.sra.container.recycler.v2

import kotlin.math.min

internal class YogaOnlyMeasurementPolicy(
    private val coordinator: SraRecyclerCellMeasureCoordinator
) : SraRecyclerMeasurementPolicy {
    override val strategy: SraRecyclerMeasurementStrategy =
        SraRecyclerMeasurementStrategy.YOGA_ONLY

    override fun shouldPrepareYoga(): Boolean = MeasurementPolicyChecks.isEnabled(this)

    override fun accept(fact: CellMeasurementFact): Boolean {
        // Facts of any other kind are rejected without touching the coordinator.
        if (fact !is YogaMeasurementFact) {
            return false
        }
        return coordinator.recordYoga(fact)
    }

    override fun requiresNativeWrapContentMeasure(
        wrapContentHeight: Boolean
    ): Boolean = MeasurementPolicyChecks.shouldDefer(this, wrapContentHeight)

    override fun hasYogaMeasurement(key: CellMeasureKey): Boolean =
        coordinator.findYoga(key) != null

    override fun hasCommittedMeasurement(
        key: CellMeasureKey,
        committedHeightPx: Int?
    ): Boolean = committedHeightPx != null || coordinator.findYoga(key) != null

    override fun resolveCommittedHeight(
        key: CellMeasureKey,
        committedHeightPx: Int?
    ): Int = coordinator.findYoga(key)?.heightPx ?: committedHeightPx ?: resolveProvisionalHeight(key)

    override fun resolveProvisionalHeight(key: CellMeasureKey): Int {
        // Caps at 120dp but never wider than the width spec, e.g. density 2.0 and width 300 gives
        // min(300, 240) = 240.
        val fallback = min(key.widthSpecPx, (120f * key.density).toInt())
        // Clamped to at least 1 so a zero or negative width spec never yields an empty cell.
        return if (fallback < 1) 1 else fallback
    }

    override fun resolveFlowYoga(key: CellMeasureKey) = coordinator.findYoga(key)
}
