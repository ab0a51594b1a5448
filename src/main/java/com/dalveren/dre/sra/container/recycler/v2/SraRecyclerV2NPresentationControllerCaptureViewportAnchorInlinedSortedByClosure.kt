package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.layout.SraCompositeLayoutManager

class SraRecyclerV2NPresentationControllerCaptureViewportAnchorInlinedSortedByClosure<T> : Comparator<T> {
    /**
     * Only valid for VisibleChild elements; any other type throws a ClassCastException. Orders by
     * ascending position.
     */
    override fun compare(
        first: T,
        second: T,
    ): Int =
        compareValues(
            (first as SraCompositeLayoutManager.VisibleChild).position,
            (second as SraCompositeLayoutManager.VisibleChild).position,
        )
}
