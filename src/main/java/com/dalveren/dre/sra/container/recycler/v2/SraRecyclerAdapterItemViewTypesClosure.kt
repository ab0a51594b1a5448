package com.dalveren.dre.sra.container.recycler.v2

internal class SraRecyclerAdapterItemViewTypesClosure(
    private val adapter: SraRecyclerAdapter,
) : (Int, SraRecyclerItemHolderType) -> Unit {
    /**
     * Forwards each view type and holder type pair to the adapter.
     */
    override fun invoke(itemViewType: Int, type: SraRecyclerItemHolderType) {
        adapter.applyHolderTypeCapacity(itemViewType, type)
    }
}
