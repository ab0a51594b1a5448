/*
 * Lays out the recycler's children from a placement cache instead of from measured siblings.
 * applyPlacementPlan maps adapter positions to stable keys and opens a cache transaction, which
 * onLayoutCompleted closes after the next layout. onLayoutChildren refreshes the cache, applies
 * any pending scroll and runs fill. fill scraps every child, shifts each business rect by scrollY,
 * pins stickies, attaches and measures the visible ones, then adds the footer and overlay.
 * scrollVerticallyBy only moves scrollY within 0..maxScrollY and fills again. Scroll targets are
 * always read from the committed snapshot.
 */
package com.dalveren.dre.sra.container.recycler.v2.layout

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.dre.sra.container.recycler.v2.BoundMeasurement
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerChildLayerResolver
import com.dalveren.dre.sra.container.recycler.v2.SraReyclerV2Overlay

/**
 * Vertical layout manager of the V2 recycler: business cells sit at the rects of the committed
 * placement (content coordinates), the load-more footer below the content, the overlay host over
 * the whole viewport, and sticky items pinned to an edge once scrolled past it.
 */
internal class SraCompositeLayoutManager(
    private val onPlacementChanged: (SraRecyclerIndexedPlacement) -> Unit,
    private val rootRequiresWrapContentMeasure: (Int) -> Boolean,
    private val reportRootYogaMeasurement: (Int, Int, Int) -> Unit,
    private val overlay: View,
    private val loadMoreFooter: View,
    private val isFooterEnabled: () -> Boolean,
    private val businessItemCount: () -> Int,
    private val footerPosition: () -> Int,
    private val overlayPosition: () -> Int,
    private val pinnedRootPositions: () -> List<StickyItem>,
) : RecyclerView.LayoutManager() {

    /**
     * START pins against the viewport's top, END against its bottom; pinSticky and
     * stickyScrollTarget branch on it.
     */
    enum class Edge { START, END }

    enum class StickyHideBehavior { PARTIAL, ALL }

    /**
     * position and stableKey tie an item to its adapter slot and its rect in itemRects. zIndex is
     * handed to the layer resolver when the item is pinned. scrollOffsetPx is read only when
     * computing a scroll target, not when pinning.
     */
    data class StickyItem(
        val position: Int,
        val stableKey: String,
        val edge: Edge,
        val offsetPx: Int,
        val scrollOffsetPx: Int,
        val hideBehavior: StickyHideBehavior,
        val parallaxScrollScale: Float?,
        val useOldDataDuringSwap: Boolean,
        val zIndex: Float,
    )

    /** A business child laid out in the viewport; top and bottom are viewport coordinates. */
    data class VisibleChild(val position: Int, val view: View, val top: Int, val bottom: Int)

    /** A business position chosen for this pass with its rect in viewport coordinates. */
    data class PendingBusinessChild(val position: Int, val rect: Rect, val sticky: StickyItem?)

    /** The scroll that brings a sticky item to its pinned place. */
    data class StickyScrollTarget(val position: Int, val scrollByPx: Int)

    /**
     * Answer of targetSettlement, computed by comparing the target's clamped scroll with the
     * current scrollY.
     */
    sealed class TargetSettlement {
        /** The target's top sits at the requested offset (or as close as the content allows). */
        object Settled : TargetSettlement()

        /** The target has no committed rect yet, or a scroll to it is still pending. */
        object Seeking : TargetSettlement()

        /**
         * geometryRevision is the committed placement's revision at the time of the check.
         * residualPx is target minus scrollY, so a positive value means scrolling further down.
         */
        data class NeedsAlignment(val geometryRevision: Long, val residualPx: Int) : TargetSettlement()
    }

    /**
     * Holds the plan, the committed snapshot and any open adapter transaction; every rect used
     * here comes from it.
     */
    private val placementCache = SraRecyclerPlacementCache()
    private var childLayerResolver: SraRecyclerChildLayerResolver? = null
    private var scrollingEnabled = true
    /**
     * Scroll offset of the viewport's top in content coordinates; fill and scrollVerticallyBy keep
     * it within 0..maxScrollY.
     */
    private var scrollY = 0
    /**
     * Set by scrollToPositionWithOffset and consumed by the next real layout pass; while set,
     * targetSettlement answers Seeking.
     */
    private var pendingPosition = RecyclerView.NO_POSITION
    private var pendingOffsetPx = 0
    /**
     * Adapter position to stable key, flattened in section order; itemRects are looked up by these
     * keys.
     */
    private var positionKeys: List<String> = emptyList()
    /**
     * Footer height from the last fill, or zero when no footer was laid out; it extends the scroll
     * range past the content.
     */
    private var footerHeightPx = 0
    /**
     * Rebuilt on every fill, in attach order, with each pinned sticky's viewport rect.
     */
    private val pinnedViewportRects = LinkedHashMap<String, Rect>()

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    /**
     * Lets RecyclerView size itself by running onLayoutChildren when its own size is not exact.
     */
    override fun isAutoMeasureEnabled(): Boolean = true

    fun setChildLayerResolver(resolver: SraRecyclerChildLayerResolver) {
        childLayerResolver = resolver
    }

    fun setScrollingEnabled(enabled: Boolean) {
        scrollingEnabled = enabled
    }

    /**
     * Even when RecyclerView does call scrollVerticallyBy, that method returns 0 while scrolling
     * is off.
     */
    override fun canScrollVertically(): Boolean = scrollingEnabled

    fun currentScrollY(): Int = scrollY

    fun currentPlacement(): SraRecyclerIndexedPlacement = placementCache.committedSnapshot()

    fun placementProvider(): SraRecyclerPlacementSnapshotProvider = placementCache

    fun currentPlan(): SraRecyclerPlacementPlan? = placementCache.currentPlan()

    fun markMeasurementDirty(stableKey: String) = placementCache.markMeasurementDirty(stableKey)

    fun applyPlacementPlan(
        placement: SraRecyclerPlacementPlan,
        density: Float,
        fontScale: Float,
        isRtl: Boolean,
        factDelta: PlacementFactDelta = PlacementFactDelta.EMPTY,
    ) {
        // Keys are replaced before the transaction begins, so the next fill indexes the new plan's
        // rects.
        positionKeys = placement.sections.flatMap { section -> section.items.map { it.stableKey } }
        val committed = placementCache.beginAdapterTransaction(
            SraRecyclerPlacementCache.Input(placement, density, fontScale, isRtl),
            contentWidth(),
            factDelta,
        )
        // Listeners get the committed snapshot at once; the views follow on the requested layout.
        onPlacementChanged(committed)
        requestLayout()
    }

    fun consumeMeasureOnlyFacts(delta: PlacementFactDelta): Boolean {
        // A delta the cache does not take leaves everything as it is and returns false.
        if (!placementCache.consumeMeasureOnlyFacts(delta)) return false
        onPlacementChanged(placementCache.committedSnapshot())
        requestLayout()
        return true
    }

    /**
     * Only recorded here, because the target may not have a rect until the next layout pass.
     */
    fun scrollToPositionWithOffset(position: Int, offsetPx: Int) {
        pendingPosition = position
        pendingOffsetPx = offsetPx
        requestLayout()
    }

    override fun scrollToPosition(position: Int) = scrollToPositionWithOffset(position, 0)

    fun smoothScrollToPositionWithOffset(recyclerView: RecyclerView, position: Int, offsetPx: Int) {
        // With no rect this does nothing. Example: rect top 1200, offset 100 and scrollY 300 give
        // a target of 1100 (when maxScrollY allows it), so the view scrolls by 800.
        val target = targetScrollY(position, offsetPx) ?: return
        recyclerView.smoothScrollBy(0, target - scrollY)
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) =
        smoothScrollToPositionWithOffset(recyclerView, position, 0)

    fun targetSettlement(position: Int, topPaddingPx: Int): TargetSettlement {
        if (pendingPosition != RecyclerView.NO_POSITION) return TargetSettlement.Seeking
        val target = targetScrollY(position, topPaddingPx) ?: return TargetSettlement.Seeking
        val residual = target - scrollY
        return if (residual == 0) TargetSettlement.Settled
        else TargetSettlement.NeedsAlignment(currentPlacement().revision, residual)
    }

    /** Null when the position is no sticky item or has no rect. */
    fun stickyScrollTarget(position: Int): StickyScrollTarget? {
        // Example with START: rect top 2000, offsetPx 50 and scrollOffsetPx 10 give 1940. With
        // END, bottom 2000 plus 60 minus an 800 viewport gives 1260. Both are clamped to the
        // scroll range.
        val sticky = pinnedRootPositions().firstOrNull { it.position == position } ?: return null
        val rect = rectFor(position) ?: return null
        val target = when (sticky.edge) {
            Edge.START -> rect.top - sticky.offsetPx - sticky.scrollOffsetPx
            Edge.END -> rect.bottom + sticky.offsetPx + sticky.scrollOffsetPx - verticalSpace()
        }.coerceIn(0, maxScrollY())
        return StickyScrollTarget(position, target - scrollY)
    }

    /**
     * topFactPx drops children whose bottom sits at or above that line.
     */
    fun firstVisibleBusinessPosition(topFactPx: Int = 0): Int? =
        visibleBusinessChildren().filter { it.bottom > topFactPx }.minOfOrNull { it.position }

    fun visibleBusinessChildren(): List<VisibleChild> {
        val count = businessItemCount()
        val height = verticalSpace()
        return (0 until childCount).mapNotNull { index ->
            val child = getChildAt(index) ?: return@mapNotNull null
            val position = getPosition(child)
            // Measured from the padding's top, so zero is the top of the visible area.
            val top = getDecoratedTop(child) - paddingTop
            val bottom = getDecoratedBottom(child) - paddingTop
            // Children outside the business range, or wholly outside the viewport, are left out.
            if (position in 0 until count && bottom > 0 && top < height) VisibleChild(position, child, top, bottom) else null
        }
    }

    /** Distance from the viewport's bottom to the end of the laid-out content; null before layout. */
    fun remainingDistanceToRealizedTail(): Int? =
        if (childCount == 0) null else (totalContentHeight() - scrollY - verticalSpace()).coerceAtLeast(0)

    /**
     * Each rect is copied before being shifted by dx and dy, so the stored rects stay in viewport
     * coordinates.
     */
    fun collectPinnedStickyViewportFacts(dx: Int, dy: Int, sink: SraReyclerV2Overlay.ViewportFactSink) {
        pinnedViewportRects.forEach { (stableKey, rect) ->
            sink.accept(stableKey, Rect(rect).apply { offset(dx, dy) }, true, false)
        }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // An empty adapter clears every child and all pinned rects without touching the cache.
        if (state.itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            pinnedViewportRects.clear()
            return
        }
        // A width or direction change can rebuild the placement, and listeners hear of it before
        // layout.
        if (placementCache.refreshIfNeeded(contentWidth(), layoutDirection == View.LAYOUT_DIRECTION_RTL)) {
            onPlacementChanged(placementCache.committedSnapshot())
        }
        // Applied only in the real pass, never in pre-layout. If the target has no rect, the
        // request is dropped and scrollY keeps its value.
        if (!state.isPreLayout && pendingPosition != RecyclerView.NO_POSITION) {
            targetScrollY(pendingPosition, pendingOffsetPx)?.let { scrollY = it }
            pendingPosition = RecyclerView.NO_POSITION
        }
        // A cell measured at its content height may change the placement once; it is laid out again.
        if (fill(recycler, state) && fill(recycler, state)) fill(recycler, state)
    }

    /**
     * Ends the transaction opened by applyPlacementPlan once a full layout has used it.
     */
    override fun onLayoutCompleted(state: RecyclerView.State) {
        if (placementCache.hasAdapterTransaction()) placementCache.finishAdapterTransaction()
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (!scrollingEnabled || childCount == 0) return 0
        // Example: scrollY 100 and dy -300 clamp to 0, so -100 is returned and RecyclerView learns
        // that the edge stopped the rest.
        val target = (scrollY + dy).coerceIn(0, maxScrollY())
        val consumed = target - scrollY
        if (consumed == 0) return 0
        scrollY = target
        fill(recycler, state)
        return consumed
    }

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int = scrollY

    override fun computeVerticalScrollRange(state: RecyclerView.State): Int = totalContentHeight()

    override fun computeVerticalScrollExtent(state: RecyclerView.State): Int = verticalSpace()

    /** Lays out every child of the current window; true when a measured cell changed the placement. */
    private fun fill(recycler: RecyclerView.Recycler, state: RecyclerView.State): Boolean {
        detachAndScrapAttachedViews(recycler)
        pinnedViewportRects.clear()
        // Clamped again because the content may have shrunk since the last pass.
        scrollY = scrollY.coerceIn(0, maxScrollY())
        val placement = placementCache.snapshotFor(state)
        val height = verticalSpace()
        // Bounded by all three counts, so indexing positionKeys cannot overrun.
        val count = minOf(businessItemCount(), state.itemCount, positionKeys.size)
        val stickies = pinnedRootPositions().filter { it.position in 0 until count }.associateBy { it.position }
        val pending = ArrayList<PendingBusinessChild>()
        for (position in 0 until count) {
            val rect = placement.placement.itemRects[positionKeys[position]] ?: continue
            val viewportRect = Rect(rect).apply { offset(0, -scrollY) }
            val sticky = stickies[position]
            // Pinning runs before the visibility test, so a sticky that has scrolled past can
            // still be shown.
            if (sticky != null) pinSticky(sticky, viewportRect, placement, stickies.values, height)
            if (viewportRect.bottom > 0 && viewportRect.top < height) {
                pending.add(PendingBusinessChild(position, viewportRect, sticky))
            }
        }
        var placementChanged = false
        childLayerResolver?.beginPinnedUpdate()
        pending.sortedWith(SraCompositeLayoutManagerAttachBusinessViewsInAdapterOrderInlinedSortByClosure()).forEach { child ->
            val view = recycler.getViewForPosition(child.position)
            addView(view)
            // The measurement is evaluated first, so every child is measured even after an earlier
            // one changed the placement.
            placementChanged = measureBusinessChild(view, child, placement) || placementChanged
            layoutInViewport(view, child.rect)
            child.sticky?.let { sticky ->
                pinnedViewportRects[sticky.stableKey] = Rect(child.rect)
                childLayerResolver?.addPinnedChild(view, sticky.zIndex, child.position)
            }
        }
        // Each pass re-adds every pinned child between begin and end.
        childLayerResolver?.endPinnedUpdate()
        val footer = footerPosition()
        // The position check keeps getViewForPosition from asking for a position the adapter
        // lacks.
        if (isFooterEnabled() && footer < state.itemCount) {
            val view = recycler.getViewForPosition(footer)
            addView(view)
            view.measure(
                View.MeasureSpec.makeMeasureSpec(contentWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            )
            footerHeightPx = getDecoratedMeasuredHeight(view)
            // The footer starts at the content's end, so it shows only once the scroll reaches the
            // bottom.
            val top = placement.placement.contentHeightPx - scrollY
            layoutInViewport(view, Rect(0, top, contentWidth(), top + footerHeightPx))
        } else {
            footerHeightPx = 0
        }
        val overlayAt = overlayPosition()
        if (overlayAt < state.itemCount) {
            val view = recycler.getViewForPosition(overlayAt)
            addView(view)
            // The overlay is sized exactly to the content width and the viewport height, and laid
            // out from the viewport's top.
            view.measure(
                View.MeasureSpec.makeMeasureSpec(contentWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY),
            )
            layoutInViewport(view, Rect(0, 0, contentWidth(), height))
        }
        // What was scrapped and not laid out again leaves the window.
        recycler.scrapList.toList().forEach { recycler.recycleView(it.itemView) }
        // Listeners hear at most once per fill, whatever number of cells changed the placement.
        if (placementChanged) onPlacementChanged(placementCache.committedSnapshot())
        return placementChanged
    }

    /**
     * A START item pins at its offset from the top once scrolled past, an END item at its offset
     * from the bottom until scrolled to; the next sticky of the same edge pushes a PARTIAL one
     * out and hides an ALL one.
     */
    private fun pinSticky(
        sticky: StickyItem,
        viewportRect: Rect,
        placement: SraRecyclerIndexedPlacement,
        stickies: Collection<StickyItem>,
        height: Int,
    ) {
        when (sticky.edge) {
            Edge.START -> {
                // Until its top reaches offsetPx, the item stays where its content rect puts it.
                if (viewportRect.top >= sticky.offsetPx) return
                var top = sticky.offsetPx
                val next = stickies.filter { it.edge == Edge.START && it.position > sticky.position }
                    .minByOrNull { it.position }
                    ?.let { placement.placement.itemRects[it.stableKey] }
                if (next != null) {
                    val nextTop = next.top - scrollY
                    val bottom = top + viewportRect.height()
                    if (nextTop < bottom) {
                        // Example: offsetPx 40, height 80, next START sticky at viewport top 100.
                        // The pinned bottom 120 overlaps it, so PARTIAL puts the top at 20 and ALL
                        // puts it at -80, wholly above the viewport.
                        top = if (sticky.hideBehavior == StickyHideBehavior.PARTIAL) nextTop - viewportRect.height() else -viewportRect.height()
                    }
                }
                viewportRect.offsetTo(viewportRect.left, top)
            }
            Edge.END -> {
                val limit = height - sticky.offsetPx
                if (viewportRect.bottom <= limit) return
                // Example: viewport 800, offsetPx 0, rect bottom 900 and height 60 move the top to
                // 740.
                viewportRect.offsetTo(viewportRect.left, limit - viewportRect.height())
            }
        }
    }

    private fun measureBusinessChild(
        view: View,
        child: PendingBusinessChild,
        placement: SraRecyclerIndexedPlacement,
    ): Boolean {
        val width = child.rect.width()
        val wrap = rootRequiresWrapContentMeasure(child.position)
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            if (wrap) View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            else View.MeasureSpec.makeMeasureSpec(child.rect.height(), View.MeasureSpec.EXACTLY),
        )
        // A cell with an exact height reports nothing, so it cannot change the placement.
        if (!wrap) return false
        val measuredWidth = getDecoratedMeasuredWidth(view)
        val measuredHeight = getDecoratedMeasuredHeight(view)
        reportRootYogaMeasurement(child.position, measuredWidth, measuredHeight)
        val plan = placementCache.currentPlan() ?: return false
        // The item is found by adapter range; for example, a section starting at 10 gives position
        // 13 its fourth item.
        val item = plan.sections.firstOrNull { child.position in it.adapterStart until it.adapterEndExclusive }
            ?.let { it.items.getOrNull(child.position - it.adapterStart) } ?: return false
        // If an earlier child in this pass already changed the committed snapshot, this
        // measurement is dropped rather than applied to outdated geometry.
        if (placement !== placementCache.committedSnapshot()) return false
        return placementCache.consumeBoundMeasurement(
            child.position,
            BoundMeasurement(
                item.stableKey,
                plan.version,
                item.layoutHash,
                item.contentVersion,
                width,
                measuredWidth,
                measuredHeight,
            ),
        )
    }

    private fun layoutInViewport(view: View, rect: Rect) {
        // Rects are relative to the padded area, so padding is added back here.
        layoutDecoratedWithMargins(
            view,
            paddingLeft + rect.left,
            paddingTop + rect.top,
            paddingLeft + rect.right,
            paddingTop + rect.bottom,
        )
    }

    private fun rectFor(position: Int): Rect? =
        positionKeys.getOrNull(position)?.let { currentPlacement().placement.itemRects[it] }

    /**
     * Example: top 500, offset 100, maxScrollY 300 clamps to 300.
     */
    private fun targetScrollY(position: Int, offsetPx: Int): Int? =
        rectFor(position)?.let { (it.top - offsetPx).coerceIn(0, maxScrollY()) }

    private fun contentWidth(): Int = (width - paddingLeft - paddingRight).coerceAtLeast(0)

    private fun verticalSpace(): Int = (height - paddingTop - paddingBottom).coerceAtLeast(0)

    private fun totalContentHeight(): Int = currentPlacement().placement.contentHeightPx + footerHeightPx

    /**
     * Zero when the content fits, which makes every scroll clamp to 0.
     */
    private fun maxScrollY(): Int = (totalContentHeight() - verticalSpace()).coerceAtLeast(0)
}
