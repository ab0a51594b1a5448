package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel

// No-op callback that always yields null
internal object SraRecyclerAdapterClosure : (
    SraRecyclerModel.RenderItem,
    SraRecyclerAdapter.RenderRootLayout,
) -> Nothing? {
    /**
     * Ignores both arguments.
     */
    override fun invoke(
        item: SraRecyclerModel.RenderItem,
        layout: SraRecyclerAdapter.RenderRootLayout,
    ): Nothing? = null
}
