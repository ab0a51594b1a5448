package com.dalveren.dre.sra.container.recycler.v2.model

/**
 * Pairs a version with items keyed by string id; data class equality compares both fields, so two
 * snapshots differ whenever version differs.
 */
internal data class SraRecyclerRenderDataSnapshot(
    val version: Long,
    val items: Map<String, SraRecyclerModel.RenderItem>
)
