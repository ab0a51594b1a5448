package com.dalveren.dre.sra.container.recycler.v2.layout

/**
 * Orders pending children by adapter position, ascending.
 */
internal class SraCompositeLayoutManagerAttachBusinessViewsInAdapterOrderInlinedSortByClosure :
    Comparator<SraCompositeLayoutManager.PendingBusinessChild> {
    override fun compare(
        left: SraCompositeLayoutManager.PendingBusinessChild,
        right: SraCompositeLayoutManager.PendingBusinessChild,
    ): Int = compareValues(left.position, right.position)
}
