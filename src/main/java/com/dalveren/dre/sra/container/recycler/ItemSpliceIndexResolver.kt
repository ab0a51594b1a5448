package com.dalveren.dre.sra.container.recycler

import kotlin.math.min

object ItemSpliceIndexResolver {
    /**
     * Maps a splice of [oldLength] items into old/new index groups; returns null for out-of-range arguments.
     */
    fun resolve(oldLength: Int, start: Int, requestedDeleteCount: Int, newCount: Int): ItemSpliceIndices? {
        // start may equal oldLength, which appends at the end.
        if (start < 0 || start > oldLength) {
            return null
        }
        if (requestedDeleteCount < 0 || newCount < 0) {
            return null
        }
        // Clamps the delete to the items after start, e.g. oldLength 5, start 3, request 10 gives
        // 2.
        val actualDeleteCount = min(requestedDeleteCount, oldLength - start)
        // The first min(deleted, new) slots pair up as replacements; the extra new items are
        // inserts and the extra old items are removals.
        val replacedCount = min(actualDeleteCount, newCount)
        // Example: oldLength 5, start 1, delete 3, new 2 gives retained [0, 4], pairs (1,0),(2,1),
        // inserted [], removed [3].
        return ItemSpliceIndices(
            actualDeleteCount = actualDeleteCount,
            retainedOldIndices = (0 until start) + ((start + actualDeleteCount) until oldLength),
            replacedPairs = (0 until replacedCount).map { offset -> Pair(start + offset, offset) },
            replacedNewIndices = (0 until replacedCount).toList(),
            insertedNewIndices = (replacedCount until newCount).toList(),
            removedOldIndices = ((start + replacedCount) until (start + actualDeleteCount)).toList()
        )
    }
}
