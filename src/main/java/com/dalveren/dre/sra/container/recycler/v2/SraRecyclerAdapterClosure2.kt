package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel

// No-op callback that always yields null
internal object SraRecyclerAdapterClosure2 : (SraRecyclerModel.RenderItem) -> Nothing? {
    /**
     * Ignores the item argument.
     */
    override fun invoke(item: SraRecyclerModel.RenderItem): Nothing? = null
}
