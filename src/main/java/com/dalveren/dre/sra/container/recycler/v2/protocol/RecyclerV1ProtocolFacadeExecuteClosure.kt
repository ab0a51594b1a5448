package com.dalveren.dre.sra.container.recycler.v2.protocol

import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerNViewV2

/**
 * Stateless callback that releases the interaction lock on the given view.
 */
internal object RecyclerV1ProtocolFacadeExecuteClosure : (SraRecyclerNViewV2) -> Unit {
    override fun invoke(view: SraRecyclerNViewV2) {
        view.releaseInteractionLock()
    }
}
