package com.dalveren.dre.sra.container.recycler.v2.protocol

import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerNViewV2

/**
 * Stateless callback identical in effect, releasing the view's interaction lock.
 */
internal object RecyclerV1ProtocolFacadeExecuteClosure2 : (SraRecyclerNViewV2) -> Unit {
    override fun invoke(view: SraRecyclerNViewV2) {
        view.releaseInteractionLock()
    }
}
