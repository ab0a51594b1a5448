package com.dalveren.dre.sra.container.recycler.v2.protocol

import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerPagingFact

/**
 * Holds the facade so each paging fact from the snap listener is dispatched.
 */
internal class RecyclerV1ProtocolFacadePagingSnapListenerClosure(
    private val facade: RecyclerV1ProtocolFacade
) : (SraRecyclerPagingFact) -> Unit {
    override fun invoke(value: SraRecyclerPagingFact) {
        facade.dispatchPagingFact(value)
    }
}
