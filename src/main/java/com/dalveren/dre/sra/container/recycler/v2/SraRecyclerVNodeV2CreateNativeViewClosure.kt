package com.dalveren.dre.sra.container.recycler.v2

/**
 * Each call takes a new snapshot from the coordinator; nothing is cached here.
 */
internal class SraRecyclerVNodeV2CreateNativeViewClosure(
    private val receiver: SraRecyclerCellMeasureCoordinator,
) : () -> MeasurementSnapshot {
    override fun invoke(): MeasurementSnapshot = receiver.snapshot()
}
