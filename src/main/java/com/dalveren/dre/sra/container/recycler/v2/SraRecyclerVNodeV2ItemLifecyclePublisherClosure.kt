package com.dalveren.dre.sra.container.recycler.v2

/**
 * Sends each lifecycle event to the node's emitItemLifecycle, one call per event.
 */
internal class SraRecyclerVNodeV2ItemLifecyclePublisherClosure(
    private val receiver: SraRecyclerVNodeV2,
) : (SraRecyclerItemLifecycleEvent) -> Unit {
    override fun invoke(event: SraRecyclerItemLifecycleEvent) {
        receiver.emitItemLifecycle(event)
    }
}
