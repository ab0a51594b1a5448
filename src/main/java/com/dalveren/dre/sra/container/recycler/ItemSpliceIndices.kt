package com.dalveren.dre.sra.container.recycler

data class ItemSpliceIndices(
    val actualDeleteCount: Int,
    val retainedOldIndices: List<Int>,
    val replacedPairs: List<Pair<Int, Int>>,
    val replacedNewIndices: List<Int>,
    val insertedNewIndices: List<Int>,
    val removedOldIndices: List<Int>
) {
    /**
     * Counts every new item, both replacements and pure inserts.
     */
    val insertedCount: Int
        get() = replacedNewIndices.size + insertedNewIndices.size

    /**
     * False only when nothing is removed and nothing is added.
     */
    val hasChange: Boolean
        get() = actualDeleteCount > 0 || insertedCount > 0
}
