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
     * Forwards the animation-finished flag unchanged to the facade.
     */
    override fun invoke(value: Boolean) {
        with(facade) { completion.finishAfterAnimation(epoch, value) }
    }
}
