package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.impression.SraRecyclerImpressionCommand
import com.dalveren.dre.sra.container.recycler.v2.impression.SraRecyclerImpressionWorkflow

/**
 * Hands each impression command and its callback to the workflow's submit unchanged, keeping the
 * pairing between them.
 */
internal class SraRecyclerVNodeV2ProtocolFacadeClosure2(
    private val receiver: SraRecyclerImpressionWorkflow,
) : (SraRecyclerImpressionCommand, () -> Unit) -> Unit {
    override fun invoke(command: SraRecyclerImpressionCommand, function: () -> Unit) {
        receiver.submit(command, function)
    }
}
