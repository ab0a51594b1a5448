package com.dalveren.dre.sra.container.recycler

/**
 * Each pair matches a replaced old cell with its new cell.
 */
data class ItemSpliceDetail(
    val replacementPairs: List<Pair<AnimationCellRef, AnimationCellRef>>,
    val replacedCells: List<AnimationCellRef>,
    val insertedCells: List<AnimationCellRef>,
    val removedCells: List<AnimationCellRef>
)
