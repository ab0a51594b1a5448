package com.dalveren.dre.sra.container.recycler.v2

internal class V1CompatibleMeasurementPolicy(
    private val coordinator: SraRecyclerCellMeasureCoordinator,
) : SraRecyclerMeasurementPolicy {
    override val strategy: SraRecyclerMeasurementStrategy = SraRecyclerMeasurementStrategy.V1_COMPATIBLE

    /**
     * Yoga facts go to the Yoga record and native facts to the V1 native record. The Boolean
     * result is whatever the coordinator returns.
     */
    override fun accept(fact: CellMeasurementFact): Boolean =
        when (fact) {
            is YogaMeasurementFact -> coordinator.recordYoga(fact)
            is NativeMeasurementFact -> coordinator.recordV1Native(fact)
        }

    override fun hasYogaMeasurement(key: CellMeasureKey): Boolean = coordinator.findYoga(key) != null

    override fun hasCommittedMeasurement(
        key: CellMeasureKey,
        committedHeight: Int?,
    ): Boolean =
        committedHeight != null || coordinator.findYoga(key) != null || coordinator.findV1Native(key) != null

    /**
     * Priority order: committed height, then Yoga, then V1 native, then a provisional estimate.
     * The result is always a height, never null.
     */
    override fun resolveCommittedHeight(
        key: CellMeasureKey,
        committedHeight: Int?,
    ): Int =
        committedHeight
            ?: coordinator.findYoga(key)?.heightPx
            ?: coordinator.findV1Native(key)?.heightPx
            ?: resolveProvisionalHeight(key)

    override fun resolveFlowYoga(key: CellMeasureKey): YogaMeasureResult? = coordinator.findYoga(key)

    /**
     * Width capped at 120 density units, with a minimum of 1. For example, density 3 with width
     * 500 gives 360, and width 0 gives 1.
     */
    override fun resolveProvisionalHeight(key: CellMeasureKey): Int = (key.widthSpecPx.coerceAtMost((key.density * 120f).toInt())).coerceAtLeast(1)
}
