/*
 * Works out, for a splice on a list, which old items are replaced by which new ones, which new
 * items are plain insertions, which old items go, and what the list looks like afterwards.
 * classify reads its inputs and builds only new lists, leaving the inputs unchanged.
 */
package com.dalveren.dre.sra.container.recycler

/**
 * Sorts a splice into its parts: the old items in the range (less the removed positions) are
 * paired in order with the new ones as replacements, new items left over are insertions, old ones
 * left over and those at the removed positions are removals. The result list has the range and the
 * removed positions taken out and the new items put in at start, moved left by the removed
 * positions before it.
 */
object SpliceOperationClassifier {
    /**
     * An old item and the new item that takes its place, paired by order.
     */
    data class Replacement<T>(val oldItem: T, val newItem: T)

    /**
     * Replacements and insertions keep the new items' order. Removals are in ascending order of
     * their old index.
     */
    data class Operation<T>(
        val replacements: List<Replacement<T>>,
        val insertions: List<T>,
        val removals: List<T>,
        val result: List<T>,
    )

    /** Null when start is outside the old items or the range is negative. */
    fun <T> classify(
        oldItems: List<T>,
        startPosition: Int,
        originalRange: Int,
        newItems: List<T>,
        removedPositions: Set<Int>,
    ): Operation<T>? {
        /**
         * start may equal the size, which appends. A start outside 0..size or a negative range
         * gives null.
         */
        if (startPosition !in 0..oldItems.size || originalRange < 0) return null
        /**
         * The range is cut to the items that exist, and removed positions inside it are dropped.
         * For example, old [a,b,c,d,e] with start 1, range 2 and removed {4} gives indices [1,2].
         */
        val range = (startPosition until startPosition + minOf(originalRange, oldItems.size - startPosition))
            .filter { it !in removedPositions }
        /**
         * Continuing the example with new [x], there is one pair: b is replaced by x.
         */
        val paired = minOf(range.size, newItems.size)
        val replacements = (0 until paired).map { Replacement(oldItems[range[it]], newItems[it]) }
        /**
         * Unpaired range indices plus the removed positions that exist, sorted. In the example
         * this is [2,4], so c and e are removed. A removed position inside the range appears only
         * once, because it was already filtered out of the range.
         */
        val removedIndices = (range.drop(paired) + removedPositions.filter { it in oldItems.indices }).sorted()
        val result = oldItems.filterIndexed { index, _ -> index !in range && index !in removedPositions }.toMutableList()
        /**
         * Each removed position before start moves the insertion point left by one. In the example
         * none does, so x goes in at 1 and the result is [a,x,d].
         */
        result.addAll(startPosition - removedPositions.count { it < startPosition }, newItems)
        /**
         * New items beyond the paired count are insertions; in the example there are none.
         */
        return Operation(replacements, newItems.drop(paired), removedIndices.map { oldItems[it] }, result)
    }
}
