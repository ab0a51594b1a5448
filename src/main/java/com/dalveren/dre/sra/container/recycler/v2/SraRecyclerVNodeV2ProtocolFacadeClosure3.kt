package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.tracker.SraRecyclerTrackerCommand
import com.dalveren.dre.sra.container.recycler.v2.tracker.SraRecyclerTrackerWorkflow

/**
 * Hands each tracker command and its callback to the workflow's submit unchanged, keeping the
 * pairing between them.
 */
internal class SraRecyclerVNodeV2ProtocolFacadeClosure3(
    private val receiver: SraRecyclerTrackerWorkflow,
) : (SraRecyclerTrackerCommand, () -> Unit) -> Unit {
    override fun invoke(command: SraRecyclerTrackerCommand, function: () -> Unit) {
        receiver.submit(command, function)
    }
}
