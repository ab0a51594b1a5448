package com.dalveren.dre.sra.container.recycler.v2.layout

import androidx.recyclerview.widget.RecyclerView

/**
 * 对外提供已提交的 placement 快照。
 */
internal interface SraRecyclerPlacementSnapshotProvider {
    fun committedSnapshot(): SraRecyclerIndexedPlacement
    /**
     * Returns the placement matching the given RecyclerView state.
     */
    fun snapshotFor(state: RecyclerView.State): SraRecyclerIndexedPlacement
}
