package com.dalveren.dre.sra.container.recycler.v2

import kotlin.math.abs

/**
 * Pure geometry with no Android types, so drag and snap rules can be tested without views.
 */
class SraRecyclerFloatDragController(
    private val touchSlopPx: Int
) {
    data class Bounds(
        val left: Int,
        val top: Int,
        val right: Int,
        val bottom: Int
    ) {
        val width: Int get() = right - left
        val height: Int get() = bottom - top
        val centerX: Int get() = left + width / 2
    }

    private var downX = 0
    private var downY = 0
    private var initialBounds: Bounds? = null
    private var dragging = false

    fun down(initialBounds: Bounds, x: Int, y: Int) {
        this.initialBounds = initialBounds
        this.downX = x
        this.downY = y
        this.dragging = false
    }

    fun move(x: Int, y: Int, containerHeight: Int): Bounds? {
        val current = initialBounds ?: return null
        // Until movement passes the touch slop on either axis, a tap is not treated as a drag;
        // once dragging, small movements count too.
        if (!dragging && abs(x - downX) <= touchSlopPx && abs(y - downY) <= touchSlopPx) return null
        dragging = true

        // Centers the item on the finger. Left is left unclamped so the item can be dragged past
        // the sides, while top stays in [0, containerHeight - height], or 0 when the item is
        // taller than the container.
        val nextLeft = x - current.width / 2
        val nextTop = (y - current.height / 2).coerceIn(0, (containerHeight - current.height).coerceAtLeast(0))
        return Bounds(nextLeft, nextTop, nextLeft + current.width, nextTop + current.height)
    }

    /**
     * Resets state whether or not a drag happened, so a tap returns null and leaves the item where
     * it is.
     */
    fun finish(bounds: Bounds, containerWidth: Int): Bounds? {
        val wasDragging = dragging
        initialBounds = null
        dragging = false
        if (!wasDragging) return null

        // Snap to the nearer horizontal edge of the container.
        val targetLeft = if (bounds.centerX > containerWidth / 2) {
            (containerWidth - bounds.width).coerceAtLeast(0)
        } else {
            0
        }
        return Bounds(targetLeft, bounds.top, targetLeft + bounds.width, bounds.bottom)
    }
}
