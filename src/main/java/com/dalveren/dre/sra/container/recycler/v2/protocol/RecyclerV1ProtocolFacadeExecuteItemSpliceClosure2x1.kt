package com.dalveren.dre.sra.container.recycler.v2.protocol

import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerNViewV2

/**
 * Stateless callback that ends the animated splice interaction on the view.
 */
internal object RecyclerV1ProtocolFacadeExecuteItemSpliceClosure2x1 : (SraRecyclerNViewV2) -> Unit {
    override fun invoke(view: SraRecyclerNViewV2) {
        view.finishAnimatedSpliceInteraction()
    }
}
