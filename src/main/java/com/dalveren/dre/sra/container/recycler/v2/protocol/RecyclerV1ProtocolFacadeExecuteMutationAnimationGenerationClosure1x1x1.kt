package com.dalveren.dre.sra.container.recycler.v2.protocol

import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerNViewV2

/**
 * Stateless callback hiding the loading indicator ahead of a mutation animation.
 */
internal object RecyclerV1ProtocolFacadeExecuteMutationAnimationGenerationClosure1x1x1 : (SraRecyclerNViewV2) -> Unit {
    override fun invoke(view: SraRecyclerNViewV2) {
        view.hideLoadingForItemAnimation()
    }
}
