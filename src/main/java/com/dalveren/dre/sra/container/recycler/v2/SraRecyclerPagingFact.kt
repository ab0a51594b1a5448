package com.dalveren.dre.sra.container.recycler.v2

/**
 * Input for paging decisions: visible items, adapter count and fling distance.
 */
internal data class SraRecyclerPagingFact(
    val visibleItems: List<Pair<Int, String?>>,
    val adapterItemCount: Int,
    val flingDistance: Int,
)
