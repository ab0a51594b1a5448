package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.protocol.RecyclerV1ProtocolFacade

/**
 * Takes no arguments, so every call asks the facade to scroll to the top again.
 */
internal class SraRecyclerVNodeV2CreateNativeViewClosure6(
    private val receiver: RecyclerV1ProtocolFacade,
) : () -> Unit {
    override fun invoke() {
        receiver.requestScrollToTop()
    }
}
