package com.dalveren.dre.sra.container.recycler.v2

/**
 * Passes every host fact straight on to the node.
 */
internal class SraRecyclerVNodeV2CreateNativeViewClosure5(
    private val receiver: SraRecyclerVNodeV2,
) : (SraRecyclerV2HostFact) -> Unit {
    override fun invoke(fact: SraRecyclerV2HostFact) {
        receiver.onNativeHostFact(fact)
    }
}
