package com.dalveren.dre.sra.container.recycler.v2.protocol

import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerNViewV2

/**
 * Stateless callback that shows loading while holding the view's interaction lock.
 */
internal object RecyclerV1ProtocolFacadeExecuteConfigClosure5 : (SraRecyclerNViewV2) -> Unit {
    override fun invoke(view: SraRecyclerNViewV2) {
        view.showLoadingWithInteractionLock()
    }
}
