package com.dalveren.dre.sra.container.recycler.v2

/**
 * Passes the biz id string to the node as given.
 */
internal class SraRecyclerVNodeV2ProtocolFacadeClosure4(
    private val receiver: SraRecyclerVNodeV2,
) : (String) -> Unit {
    override fun invoke(bizId: String) {
        receiver.setPageImageBizId(bizId)
    }
}
