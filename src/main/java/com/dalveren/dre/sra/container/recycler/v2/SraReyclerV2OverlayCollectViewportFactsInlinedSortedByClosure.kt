package com.dalveren.dre.sra.container.recycler.v2

/**
 * Orders OverlayRecord entries by cardDreKey. Any other element type throws ClassCastException.
 */
internal class SraReyclerV2OverlayCollectViewportFactsInlinedSortedByClosure<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int =
        compareValues(
            (o1 as SraReyclerV2Overlay.OverlayRecord).cardDreKey,
            (o2 as SraReyclerV2Overlay.OverlayRecord).cardDreKey,
        )
}
