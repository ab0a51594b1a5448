package com.dalveren.dre.sra.container.recycler.v2.protocol

import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerNViewV2

/**
 * Stateless callback that releases the view's interaction lock once configuration completes.
 */
internal object RecyclerV1ProtocolFacadeExecuteConfigClosure6 : (SraRecyclerNViewV2) -> Unit {
    override fun invoke(view: SraRecyclerNViewV2) {
        view.releaseInteractionLock()
    }
}
