package com.dalveren.dre.sra.container.recycler.v2

/**
 * Position is an adapter position; cardIndex is null when no card is known for it.
 */
internal data class SraRecyclerTopVisibleFact(
    val position: Int,
    val cardIndex: Int?,
)
