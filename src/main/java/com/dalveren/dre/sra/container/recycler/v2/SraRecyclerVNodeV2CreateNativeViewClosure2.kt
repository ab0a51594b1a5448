package com.dalveren.dre.sra.container.recycler.v2

/**
 * Tells the node that a native host view has attached.
 */
internal class SraRecyclerVNodeV2CreateNativeViewClosure2(
    private val receiver: SraRecyclerVNodeV2,
) : (SraRecyclerNViewV2) -> Unit {
    override fun invoke(v: SraRecyclerNViewV2) {
        receiver.onNativeHostAttached(v)
    }
}
