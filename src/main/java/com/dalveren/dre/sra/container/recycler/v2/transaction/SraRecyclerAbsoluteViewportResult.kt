package com.dalveren.dre.sra.container.recycler.v2.transaction

/**
 * Reports where scrolling stopped and whether it was cut short.
 */
data class SraRecyclerAbsoluteViewportResult(
    val finalY: Int,
    val interrupted: Boolean,
)
