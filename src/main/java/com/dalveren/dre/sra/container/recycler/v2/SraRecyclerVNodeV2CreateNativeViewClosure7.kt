package com.dalveren.dre.sra.container.recycler.v2

/**
 * Passes each item lifecycle fact from the native view on to the node.
 */
internal class SraRecyclerVNodeV2CreateNativeViewClosure7(
    private val receiver: SraRecyclerVNodeV2,
) : (SraRecyclerItemLifecycleFact) -> Unit {
    override fun invoke(fact: SraRecyclerItemLifecycleFact) {
        receiver.onNativeItemLifecycleFact(fact)
    }
}
