package com.dalveren.dre.sra.container.recycler.v2

/**
 * Scroll state at a single moment, with the flags for whether the host can still scroll up or
 * down.
 */
data class SraRecyclerV2HostScrollSnapshot(
    val scrollOffsetY: Int,
    val remainingScrollDistance: Int,
    val canScrollUp: Boolean,
    val canScrollDown: Boolean,
    val businessItemCount: Int
)
