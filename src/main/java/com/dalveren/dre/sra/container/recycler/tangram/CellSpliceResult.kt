package com.dalveren.dre.sra.container.recycler.tangram

import com.dalveren.dre.sra.container.recycler.tangram.structure.BaseCell

/**
 * Result of a card splice: which cells were removed from the card and which were inserted in
 * their place.
 */
sealed class CellSpliceResult {
    /** @property removedCells the specific objects removed from the card */
    data class Success(
        val removedCells: List<BaseCell<*>>,
        val insertedCells: List<BaseCell<*>>
    ) : CellSpliceResult()

    /**
     * The target card index could not be resolved.
     */
    data object CardNotFound : CellSpliceResult()

    data object InconsistentState : CellSpliceResult()

    data object UnsupportedLayout : CellSpliceResult()
}
