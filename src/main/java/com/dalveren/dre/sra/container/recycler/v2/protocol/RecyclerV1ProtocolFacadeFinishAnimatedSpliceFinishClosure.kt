package com.dalveren.dre.sra.container.recycler.v2.protocol

import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerNViewV2

/**
 * Stateless callback ending the animated splice interaction when finishing.
 */
internal object RecyclerV1ProtocolFacadeFinishAnimatedSpliceFinishClosure : (SraRecyclerNViewV2) -> Unit {
    override fun invoke(view: SraRecyclerNViewV2) {
        view.finishAnimatedSpliceInteraction()
    }
}
