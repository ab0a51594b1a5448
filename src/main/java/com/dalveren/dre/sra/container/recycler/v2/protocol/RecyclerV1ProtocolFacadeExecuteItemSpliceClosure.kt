package com.dalveren.dre.sra.container.recycler.v2.protocol

import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerNViewV2

/**
 * Stateless callback that hides the loading indicator before item animation runs.
 */
internal object RecyclerV1ProtocolFacadeExecuteItemSpliceClosure : (SraRecyclerNViewV2) -> Unit {
    override fun invoke(view: SraRecyclerNViewV2) {
        view.hideLoadingForItemAnimation()
    }
}
