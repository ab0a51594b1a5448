package com.dalveren.dre.sra.container.recycler.v2.protocol

import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerItemSpliceCompletion

/**
 * Carries the completion, facade and epoch so the animation result is handed back with the epoch
 * captured at creation.
 */
internal class RecyclerV1ProtocolFacadeAwaitItemSpliceAnimationClosure(
    private val completion: SraRecyclerItemSpliceCompletion,
    private val facade: RecyclerV1ProtocolFacade,
    private val epoch: Long
) : (Boolean) -> Unit {
    /**
     * Forwards the animation-finished flag unchanged to the facade's static handler.
     */
    override fun invoke(value: Boolean) {
        RecyclerV1ProtocolFacade.awaitItemSpliceAnimationFinish(completion, facade, epoch, value)
    }
}
