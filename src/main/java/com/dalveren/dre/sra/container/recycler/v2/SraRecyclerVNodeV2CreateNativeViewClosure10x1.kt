package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.protocol.RecyclerV1ProtocolFacade

/**
 * Forwards drag interactions to the facade and returns its Boolean result to the caller untouched.
 */
internal class SraRecyclerVNodeV2CreateNativeViewClosure10x1(
    private val receiver: RecyclerV1ProtocolFacade,
) : (SraRecyclerV2HostFact.Interaction) -> Boolean {
    override fun invoke(interaction: SraRecyclerV2HostFact.Interaction): Boolean = receiver.onDragGestureFact(interaction)
}
