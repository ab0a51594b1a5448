package com.dalveren.dre.sra.container.recycler.v2

import android.graphics.PointF
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper

/**
 * Snaps the start of an item to the start edge of the list and reports snap targets
 * and scroll stops to [SnapListener].
 */
class SraRecyclerV2PagerSnapStartHelper(private val snapListener: SnapListener) : PagerSnapHelper() {

    private var horizontalHelper: OrientationHelper? = null
    private var verticalHelper: OrientationHelper? = null
    private var recyclerView: RecyclerView? = null

    /**
     * Tracks vertical offset from the moment a drag turns into a fling so the distance travelled
     * can be reported when scrolling stops.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        private var flingStartY = 0
        private var lastState = RecyclerView.SCROLL_STATE_IDLE
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (lastState == RecyclerView.SCROLL_STATE_DRAGGING && newState == RecyclerView.SCROLL_STATE_SETTLING) {
                flingStartY = recyclerView.computeVerticalScrollOffset()
            }

            // Any transition into idle ends the gesture; flingStartY is turned into the travelled
            // delta, reported, then zeroed for the next gesture. A drag that stops without
            // settling reports the offset measured from the previous baseline, which is zero after
            // a reset.
            if (lastState != RecyclerView.SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
                flingStartY = recyclerView.computeVerticalScrollOffset() - flingStartY
                snapListener.onScrollStop(flingStartY)
                flingStartY = 0
            }
            lastState = newState
        }
    }

    /**
     * Positive when the child's start edge lies past the list's start edge, negative when it has
     * scrolled before it.
     */
    private fun distanceToStart(targetView: View, helper: OrientationHelper): Int {
        return helper.getDecoratedStart(targetView) - helper.startAfterPadding
    }

    @Suppress("SuspiciousIndentation")
    private fun findTargetSnapPositionInner(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int {
        val itemCount = layoutManager.itemCount
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION
        }

        val orientationHelper: OrientationHelper = getOrientationHelper(layoutManager) ?: return RecyclerView.NO_POSITION

        // We need to find the first view in the direction of the flings
        // If fling direction is to the *start*, that is a smaller distanceToStart.
        // If fling direction is to the *end*, that is a larger distanceToStart.
        var startView: View? = null
        var endView: View? = null
        var startDistance = Int.MAX_VALUE
        var endDistance = Int.MIN_VALUE
        val visibleChildren = layoutManager.childCount
        for (i in 0 until visibleChildren) {
            val child = layoutManager.getChildAt(i) ?: continue
            val currentDistanceToStart = distanceToStart(child, orientationHelper)
            // endView is the child closest to the start edge among those at or before it;
            // startView is the closest among those at or after it. A child exactly at the start
            // edge fills both.
            if (currentDistanceToStart <= 0 && currentDistanceToStart > endDistance) {
                endDistance = currentDistanceToStart
                endView = child
            }
            if (currentDistanceToStart >= 0 && currentDistanceToStart < startDistance) {
                startDistance = currentDistanceToStart
                startView = child
            }
        }

        val forwardDirection = isForwardFling(layoutManager, velocityX, velocityY)
        // A forward fling snaps to the first child still ahead of the start edge; a backward one
        // snaps to the child that has passed it.
        if (forwardDirection && startView != null) {
            return layoutManager.getPosition(startView)
        }
        if (!forwardDirection && endView != null) {
            return layoutManager.getPosition(endView)
        }

        // When no child lies on the wanted side, step one position from the child on the other
        // side. In a reversed layout the step direction flips. For example, endView at 4 in a
        // normal layout with a forward fling gives 5.
        var snapToView = if (forwardDirection) endView else startView
        if (snapToView == null) {
            return RecyclerView.NO_POSITION
        }
        val snapPosition = layoutManager.getPosition(snapToView) +
            if (isReverseLayout(layoutManager) == forwardDirection) -1 else +1
        // A step past either end of the data yields no snap target rather than an out-of-range
        // position.
        return if (snapPosition < 0 || snapPosition >= itemCount) {
            RecyclerView.NO_POSITION
        } else snapPosition
    }

    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }
        return horizontalHelper!!
    }

    private fun getOrientationHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper? {
        // Vertical scrolling wins when a layout manager can scroll both ways.
        if (layoutManager.canScrollVertically()) {
            return getVerticalHelper(layoutManager)
        } else if (layoutManager.canScrollHorizontally()) {
            return getHorizontalHelper(layoutManager)
        }
        return null
    }

    private fun getStartView(layoutManager: LinearLayoutManager, helper: OrientationHelper): View? {
        val firstChild = layoutManager.findFirstVisibleItemPosition()
        // Once the last item is fully visible, no snap view is returned, so the list can rest at
        // its end instead of being pulled back.
        val isLastItem = layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1
        if (firstChild == RecyclerView.NO_POSITION || isLastItem) {
            return null
        }
        val child = layoutManager.findViewByPosition(firstChild) ?: return null
        // Keeps the first visible child only if at least half of it remains visible and part of it
        // is showing; otherwise the next position is the snap view, which may be null if it is not
        // laid out.
        return if (helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child) / 2 && helper.getDecoratedEnd(child) > 0) {
            child
        } else {
            layoutManager.findViewByPosition(firstChild + 1)
        }
    }

    private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
        }
        return verticalHelper!!
    }

    private fun isForwardFling(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Boolean {
        return if (layoutManager.canScrollHorizontally()) {
            velocityX > 0
        } else {
            velocityY > 0
        }
    }

    private fun isReverseLayout(layoutManager: RecyclerView.LayoutManager): Boolean {
        val itemCount = layoutManager.itemCount
        // Layout managers that cannot give a scroll vector are treated as not reversed.
        if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            return false
        }
        val vectorProvider: RecyclerView.SmoothScroller.ScrollVectorProvider =
            layoutManager as RecyclerView.SmoothScroller.ScrollVectorProvider
        val vectorForEnd:PointF = vectorProvider.computeScrollVectorForPosition(itemCount - 1) ?: return false
        // A negative vector toward the last item means the end lies toward smaller coordinates, so
        // the layout is reversed.
        return vectorForEnd.x < 0 || vectorForEnd.y < 0
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        // Re-attaching to the same view returns early so the scroll listener is not added twice.
        if (this.recyclerView === recyclerView) {
            return
        }
        // The listener moves with the attached view: it is removed from the old one before being
        // added to the new one, and attaching null only detaches it.
        this.recyclerView?.removeOnScrollListener(scrollListener)
        this.recyclerView = recyclerView
        recyclerView?.addOnScrollListener(scrollListener)
        super.attachToRecyclerView(recyclerView)
    }

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        // When the listener asks to ignore snapping, a zero distance is returned so no snap scroll
        // runs.
        if (snapListener.ignoreSnapScroll()) {
            return out
        }
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager))
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager))
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager !is LinearLayoutManager) {
            return super.findSnapView(layoutManager)
        }
        if (layoutManager.canScrollHorizontally()) {
            return getStartView(layoutManager, getHorizontalHelper(layoutManager))
        } else {
            return getStartView(layoutManager, getVerticalHelper(layoutManager))
        }
    }

    /**
     * Every computed target is reported to the listener, including NO_POSITION.
     */
    override fun findTargetSnapPosition(manager: RecyclerView.LayoutManager, dx: Int, dy: Int): Int {
        val p = findTargetSnapPositionInner(manager, dx, dy)
        snapListener.onSnap(p)
        return p
    }

    interface SnapListener {
        fun ignoreSnapScroll(): Boolean
        fun onScrollStop(distance: Int)
        fun onSnap(position: Int)
    }
}
