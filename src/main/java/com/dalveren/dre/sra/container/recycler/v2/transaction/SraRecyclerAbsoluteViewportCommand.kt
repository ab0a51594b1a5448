package com.dalveren.dre.sra.container.recycler.v2.transaction

/**
 * Requests a scroll to an absolute vertical offset over the given duration.
 */
data class SraRecyclerAbsoluteViewportCommand(
    val targetY: Int,
    val durationMs: Int,
)
