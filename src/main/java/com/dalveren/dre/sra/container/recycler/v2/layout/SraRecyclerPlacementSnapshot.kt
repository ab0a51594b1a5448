package com.dalveren.dre.sra.container.recycler.v2.layout

import android.graphics.Rect

/**
 * Immutable result of one layout pass. Maps are keyed by item or card key; itemRects holds
 * content-space rects, and keys in unresolvedItemKeys had no rect placed.
 */
internal data class SraRecyclerPlacementSnapshot(
    val widthPx: Int,
    val sections: List<Section>,
    val itemRects: Map<String, Rect>,
    val contentHeightPx: Int,
    val unresolvedItemKeys: Set<String> = emptySet(),

    /**
     * 视觉包围盒：key = cardKey
     */
    val cardBounds: Map<String, Rect> = emptyMap(),

    /**
     * 卡片内的元素：key = cardKey, value = List<itemKey>
     */
    val cardCells: Map<String, List<String>> = emptyMap(),

    /**
     * 反向映射：key = itemKey, value = cardKey。
     */
    val cellCardKeys: Map<String, String> = emptyMap(),

    /**
     * Sticky cell 的视觉高度覆盖。
     */
    val stickyVisualHeights: Map<String, Int> = emptyMap(),
) {
    /**
     * Covers adapter positions adapterStart until adapterEndExclusive, so an empty section has the
     * two equal. localRects are relative to topPx.
     */
    data class Section(
        val id: String,
        val adapterStart: Int,
        val adapterEndExclusive: Int,
        val topPx: Int,
        val localRects: List<Rect>,
        val heightPx: Int,
        // 该 Section 的断点缓存
        val restartPoints: RestartPoints = RestartPoints.None
    )

    // 各布局方式的断点数据
    sealed interface RestartPoints {
        /**
         * rowStarts and rowTops are parallel arrays, one entry per row.
         */
        data class Grid(val rowStarts: IntArray, val rowTops: IntArray) : RestartPoints
        data class Waterfall(
            val positions: IntArray,
            val laneBottoms: Array<IntArray>
        ) : RestartPoints
        data class Flow(val lineStarts: IntArray, val lineTops: IntArray) : RestartPoints
        /**
         * Lane state carried across a merged waterfall run; laneBottoms and laneUsed are sized by
         * columns.
         */
        data class WaterfallMerge(
            val laneBottoms: IntArray,
            val laneUsed: BooleanArray,
            val columns: Int,
            val runTopPx: Int
        ) : RestartPoints
        data object None : RestartPoints
    }

    companion object {
        /**
         * Zero width and height with no sections, used before any layout is committed.
         */
        val EMPTY = SraRecyclerPlacementSnapshot(
            widthPx = 0,
            sections = emptyList(),
            itemRects = emptyMap(),
            contentHeightPx = 0,
        )
    }
}

/**
 * 将 [rect] 并入已有包围盒 [bound]；[bound] 为空时以 [rect] 的副本为初值。
 */
internal fun extendCardBound(bound: Rect?, rect: Rect): Rect =
    if (bound == null) {
        // Copied so later widening never mutates the caller's rect.
        Rect(rect)
    } else {
        Rect(
            minOf(bound.left, rect.left),
            minOf(bound.top, rect.top),
            maxOf(bound.right, rect.right),
            maxOf(bound.bottom, rect.bottom)
        )
    }
