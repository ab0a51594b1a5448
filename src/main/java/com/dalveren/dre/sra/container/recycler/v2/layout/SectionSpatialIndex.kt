package com.dalveren.dre.sra.container.recycler.v2.layout

import android.graphics.Rect
import kotlin.math.max

/**
 * Finds rects overlapping a vertical range without scanning all of them.
 */
internal class SectionSpatialIndex(
    private val rects: List<Rect>,
) {
    private val positionsByTop: IntArray
    /**
     * prefixMaxBottom[i] is the largest bottom among the first i+1 rects in top order; it never
     * decreases, which allows binary search.
     */
    private val prefixMaxBottom: IntArray

    init {
        positionsByTop = rects.indices
            .sortedWith(compareBy<Int> { rects[it].top }.thenBy { it })
            .toIntArray()
        prefixMaxBottom = IntArray(positionsByTop.size)
        var maxBottom = Int.MIN_VALUE
        positionsByTop.forEachIndexed { index, position ->
            maxBottom = max(maxBottom, rects[position].bottom)
            prefixMaxBottom[index] = maxBottom
        }
    }

    fun forEachIntersecting(
        top: Int,
        bottom: Int,
        action: (Int, Rect) -> Unit,
    ) {
        // Empty range or no rects: nothing can intersect.
        if (positionsByTop.isEmpty() || bottom <= top) return

        // First index whose running maximum bottom lies below `top`.
        var low = 0
        var high = prefixMaxBottom.lastIndex
        var firstCandidate = prefixMaxBottom.size
        while (low <= high) {
            val middle = (low + high) ushr 1
            if (prefixMaxBottom[middle] > top) {
                firstCandidate = middle
                high = middle - 1
            } else {
                low = middle + 1
            }
        }

        // Rects before firstCandidate all end at or above top; scanning stops at the first rect
        // starting at or below bottom, since later ones start even lower.
        for (index in firstCandidate until positionsByTop.size) {
            val position = positionsByTop[index]
            val rect = rects[position]
            if (rect.top >= bottom) return
            if (rect.bottom > top) {
                action(position, rect)
            }
        }
    }

    companion object {
        // Static forms of the class's default hooks, for the Java function adapters beside it.
        @JvmStatic
        fun boxIndex(index: Int): Int = index
    }
}
