package com.dalveren.dre.sra.container.recycler.v2

/**
 * Holds the keys needed to match a prepared cell back to its data and view reuse.
 */
internal data class SraRecyclerPreparedToken(
    val dreKey: String,
    val dataKey: String,
    val vnodeReuseKey: SraRecyclerItemVNodeReuseKey,
)
