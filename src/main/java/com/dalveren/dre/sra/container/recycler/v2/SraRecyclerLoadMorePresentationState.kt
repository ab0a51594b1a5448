package com.dalveren.dre.sra.container.recycler.v2

/**
 * Immutable snapshot of the load-more footer; generation orders snapshots so a consumer can tell
 * whether one is still the latest.
 */
data class SraRecyclerLoadMorePresentationState(
    val enabled: Boolean,
    val fetching: Boolean,
    val text: String?,
    val generation: Long
)
