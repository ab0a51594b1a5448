package com.dalveren.dre.sra.container.recycler.v2.transaction

/**
 * Resolved viewport target: the adapter position and the stable key of the
 * item at that position.
 */
internal data class SraRecyclerViewportResult(
    val adapterPosition: Int,
    val stableKey: String,
)
