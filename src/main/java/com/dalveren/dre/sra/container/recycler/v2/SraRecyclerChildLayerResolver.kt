package com.dalveren.dre.sra.container.recycler.v2

import android.graphics.Matrix
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.IdentityHashMap

/**
 * Orders RecyclerView children into layers (content, sticky, overlay host) and uses the same
 * cached order for drawing and for hit testing, so taps reach the child drawn on top.
 */
internal class SraRecyclerChildLayerResolver(
    private val recyclerView: RecyclerView,
    private val overlayHost: View
) : RecyclerView.OnChildAttachStateChangeListener, RecyclerView.ChildDrawingOrderCallback {
    private data class StickyOrder(
        var zIndex: Float,
        var adapterPosition: Int,
        var generation: Int
    )

    private val stickyOrderByView = IdentityHashMap<View, StickyOrder>()

    private var drawingOrder = IntArray(0)
    private var orderDirty = true
    private var attached = false
    private var pinnedGeneration = 0
    private var pinnedUpdateChanged = false
    private val localPoint = FloatArray(2)
    private val inverseMatrix = Matrix()

    fun attach() {
        if (attached) return
        attached = true
        recyclerView.setChildDrawingOrderCallback(this)
        recyclerView.addOnChildAttachStateChangeListener(this)
    }

    fun release() {
        if (!attached) return
        attached = false
        recyclerView.removeOnChildAttachStateChangeListener(this)
        recyclerView.setChildDrawingOrderCallback(null)
        stickyOrderByView.clear()
        drawingOrder = IntArray(0)
    }

    fun addPinnedChild(child: View, zIndex: Float, adapterPosition: Int) {
        val existing = stickyOrderByView[child]
        if (existing == null) {
            // A new child is stamped with the current generation so endPinnedUpdate keeps it.
            stickyOrderByView[child] = StickyOrder(zIndex, adapterPosition, pinnedGeneration)
            pinnedUpdateChanged = true
        } else {
            if (existing.zIndex != zIndex || existing.adapterPosition != adapterPosition) {
                existing.zIndex = zIndex
                existing.adapterPosition = adapterPosition
                pinnedUpdateChanged = true
            }
            // Refreshing the generation even when nothing changed keeps the entry alive through
            // endPinnedUpdate.
            existing.generation = pinnedGeneration
        }
    }

    /**
     * Call before a round of addPinnedChild calls; children not re-added before endPinnedUpdate
     * are dropped.
     */
    fun beginPinnedUpdate() {
        pinnedGeneration++
        pinnedUpdateChanged = false
    }

    fun endPinnedUpdate() {
        val iterator = stickyOrderByView.iterator()
        while (iterator.hasNext()) {
            val (_, order) = iterator.next()
            // Entries whose generation was not refreshed this round are no longer pinned.
            if (order.generation != pinnedGeneration) {
                iterator.remove()
                pinnedUpdateChanged = true
            }
        }
        // The order is rebuilt and redrawn only when membership, z-index or position actually
        // changed.
        if (pinnedUpdateChanged) {
            orderDirty = true
            recyclerView.invalidate()
        }
    }

    /** Marks the cached drawing order dirty and redraws. */
    fun invalidateOrder() {
        orderDirty = true
        recyclerView.invalidate()
    }

    fun findTopChildUnder(x: Float, y: Float): View? {
        val childCount = recyclerView.childCount
        ensureOrder(childCount)
        // Walk in reverse drawing order (topmost first)
        for (i in childCount - 1 downTo 0) {
            val child = recyclerView.getChildAt(drawingOrder[i])
            // Hidden children are skipped so they cannot take touches meant for what lies beneath
            // them.
            if (child.visibility != View.VISIBLE || !child.isShown) continue
            // Translate the point into the child's local coordinates.
            localPoint[0] = recyclerView.scrollX + x - child.left
            localPoint[1] = recyclerView.scrollY + y - child.top
            // Apply inverse child matrix (sticky transforms) so hit testing tracks visuals.
            if (!child.matrix.isIdentity) {
                // A child whose matrix cannot be inverted (for example, scaled to zero) cannot be
                // hit.
                if (!child.matrix.invert(inverseMatrix)) continue
                inverseMatrix.mapPoints(localPoint)
            }
            val localX = localPoint[0]
            val localY = localPoint[1]
            if (localX >= 0f && localX < child.width && localY >= 0f && localY < child.height) {
                return child
            }
        }
        return null
    }

    override fun onGetChildDrawingOrder(childCount: Int, drawingIndex: Int): Int {
        ensureOrder(childCount)
        // Falls back to the identity index if RecyclerView asks for an index outside the cached
        // order.
        return if (drawingIndex in drawingOrder.indices) drawingOrder[drawingIndex] else drawingIndex
    }

    override fun onChildViewAttachedToWindow(view: View) {
        orderDirty = true
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        // A detached view must stop counting as sticky, or a recycled view would keep its old
        // layer.
        stickyOrderByView.remove(view)
        orderDirty = true
    }

    private fun ensureOrder(childCount: Int) {
        // A change in child count forces a rebuild even when the order is not marked dirty.
        if (!orderDirty && drawingOrder.size == childCount) return
        val indices = ArrayList<Int>(childCount)
        for (i in 0 until childCount) indices.add(i)
        indices.sortWith { leftIndex, rightIndex ->
            val left = recyclerView.getChildAt(leftIndex)
            val right = recyclerView.getChildAt(rightIndex)
            compareChildren(left, leftIndex, right, rightIndex)
        }
        val newOrder = IntArray(childCount)
        for (i in 0 until childCount) newOrder[i] = indices[i]
        drawingOrder = newOrder
        orderDirty = false
    }

    private fun compareChildren(left: View, leftIndex: Int, right: View, rightIndex: Int): Int {
        val leftLayer = layerOf(left)
        val rightLayer = layerOf(right)
        // Overlay host's top layer
        if (leftLayer == OVERLAY_LAYER || rightLayer == OVERLAY_LAYER) {
            // The overlay host stays above every other child whatever its z-index.
            if (leftLayer != rightLayer) return leftLayer - rightLayer
        }

        // Z-index outranks the sticky layer: content with z 2 draws above a sticky child with z 1.
        val z = effectiveZ(left).compareTo(effectiveZ(right))
        if (z != 0) return z

        // With equal z-index, sticky children draw above content.
        if (leftLayer != rightLayer) return leftLayer - rightLayer

        // Ties go to adapter position, then to child index, so the order is total and stable.
        val order = adapterOrder(left, leftIndex).compareTo(adapterOrder(right, rightIndex))
        if (order != 0) return order
        return leftIndex - rightIndex
    }

    private fun layerOf(view: View): Int {
        if (view === overlayHost) return OVERLAY_LAYER
        return if (stickyOrderByView.containsKey(view)) STICKY_LAYER else CONTENT_LAYER
    }

    private fun effectiveZ(view: View): Float =
        (view.layoutParams as? SraRecyclerCellLayoutParams)?.childDrawingOrder?.zIndex
            ?: stickyOrderByView[view]?.zIndex
            ?: 0f

    private fun adapterOrder(view: View, viewIndex: Int): Int =
        (view.layoutParams as? SraRecyclerCellLayoutParams)?.childDrawingOrder?.adapterPosition
            ?: stickyOrderByView[view]?.adapterPosition
            ?: recyclerView.getChildAdapterPosition(view).takeIf { it >= 0 }
            ?: viewIndex

    private companion object {
        const val CONTENT_LAYER = 0
        const val STICKY_LAYER = 1
        const val OVERLAY_LAYER = 2
    }
}
