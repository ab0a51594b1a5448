package com.dalveren.dre.sra.container.recycler.v2.transaction

/**
 * Item bounds and scroll offset in dp; a non-null error marks the bounds unusable.
 */
internal data class SraRecyclerItemBoundResult(
    val topDp: Float,
    val bottomDp: Float,
    val scrollYDp: Float,
    val error: String? = null,
)
