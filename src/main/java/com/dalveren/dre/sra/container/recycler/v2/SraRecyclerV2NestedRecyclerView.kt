package com.dalveren.dre.sra.container.recycler.v2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import androidx.core.view.NestedScrollingParent3
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat.TYPE_NON_TOUCH
import androidx.core.view.ViewCompat.TYPE_TOUCH
import androidx.recyclerview.widget.RecyclerView

import com.dalveren.dre.sra.container.recycler.v2.interaction.ForbiddenAreaVisibleRegionSnapshot
import com.dalveren.leego.renderv3.vaf.virtualview.view.IGetExposureRect
import com.dalveren.leego.renderv3.vaf.virtualview.view.nlayout.gxcontainer.IPointInForbiddenArea
import com.dalveren.vn.R

/**
 * RecyclerView that acts as both nested-scroll parent and child, scrolling vertically only and
 * reporting each nested-scroll step as a fact to the host.
 */
internal class SraRecyclerV2NestedRecyclerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.recyclerViewStyle
) : RecyclerView(context, attrs, defStyleAttr), NestedScrollingParent3, IPointInForbiddenArea, IGetExposureRect {
    
    companion object {
        // Static forms of the class's default hooks, for the Java function adapters beside it.
        @JvmStatic
        fun ignoreNestedScrollFact(fact: SraRecyclerV2HostFact.NestedScroll) {}
        @JvmStatic
        fun acceptDragFact(interaction: SraRecyclerV2Interaction): Boolean = true
        @JvmStatic
        fun createHostScrollSnapshot(): SraRecyclerV2HostScrollSnapshot = SraRecyclerV2HostScrollSnapshot(0, 0, false, false, 0)
        @JvmStatic
        fun ignoreFirstForbiddenAreaTouch() {}

        // Clamps the actual offset change to the direction and size of the requested scroll.
        internal fun consumedDistance(requested: Int, beforeOffset: Int, afterOffset: Int): Int {
            val moved = afterOffset - beforeOffset
            return when {
                requested > 0 -> moved.coerceIn(0, requested)
                requested < 0 -> moved.coerceIn(requested, 0)
                else -> 0
            }
        }
    }

    /**
     * Hooks the host may replace; the defaults read this view's own offset and layout manager, so
     * tests can supply fixed values.
     */
    var verticalScrollOffset: () -> Int = { computeVerticalScrollOffset() }
    var scrollingEnabled: () -> Boolean = { layoutManager?.canScrollVertically() == true }
    var onNestedScrollFact: (SraRecyclerV2HostFact.NestedScroll) -> Unit = m@{ _ ->}
    var onDragFact: (SraRecyclerV2Interaction) -> Boolean = m@{ _ ->
        true
    }
    /**
     * The lambda itself is passed into each fact, not its result, so the snapshot is read whenever
     * the consumer asks.
     */
    var hostSnapshot: () -> SraRecyclerV2HostScrollSnapshot = { SraRecyclerV2HostScrollSnapshot(0, 0, false, false, 0) }
    var onFirstForbiddenAreaTouch: () -> Unit = m@{}

    private val parentHelper = NestedScrollingParentHelper(this)
    private var drawing = false
    private var firstForbiddenAreaTouchObserved = false
    private var sawGestureDown = false
    private var dragStartSent = false
    private var forbiddenAreaSnapshot = ForbiddenAreaVisibleRegionSnapshot.EMPTY

    /**
     * Marks the draw pass so nested scroll callbacks arriving during drawing do not call scrollBy
     * and change layout mid-draw.
     */
    override fun draw(canvas: Canvas) {
        drawing = true
        try {
            super.draw(canvas)
        } finally {
            drawing = false
        }
    }

    /**
     * Re-arms the one-shot callback so the next forbidden-area query triggers
     * onFirstForbiddenAreaTouch again.
     */
    fun markForbiddenAreaRefreshNeeded() {
        firstForbiddenAreaTouchObserved = false
    }

    /**
     * Runs onFirstForbiddenAreaTouch at most once until markForbiddenAreaRefreshNeeded resets the
     * flag.
     */
    override fun firstTimeGetForbiddenArea() {
        if (firstForbiddenAreaTouchObserved) return
        firstForbiddenAreaTouchObserved = true
        onFirstForbiddenAreaTouch()
    }

    override fun isInForbiddenArea(x: Int, y: Int): Boolean {
        // Any negative x counts as forbidden even when the snapshot has no regions.
        return x < 0 || forbiddenAreaSnapshot.forbiddenRegions.any { it.contains(x, y) }
    }

    override fun getExposureRect(): Rect = Rect().also { getGlobalVisibleRect(it) }
    /**
     * Always an empty rect with Float.MIN_VALUE, the smallest positive float, not a negative
     * value.
     */
    override fun getUnExposureRect(): Pair<Rect, Float> = Pair(Rect(), Float.MIN_VALUE)

    override fun getNestedScrollAxes(): Int = parentHelper.nestedScrollAxes

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // Only vertical scrolls are accepted; the START fact reports whether this one was.
        val accepted = isVerticalScrollAxis(axes)
        publish(SraRecyclerV2NestedRole.PARENT, SraRecyclerV2NestedPhase.START, type, consumed = accepted)
        return accepted
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        parentHelper.onNestedScrollAccepted(child, target, axes, type)
        // Value 2 is the vertical axis; starting our own nested scroll lets outer parents see the
        // deltas we pass up.
        startNestedScroll(2, type)
        publish(SraRecyclerV2NestedRole.PARENT, SraRecyclerV2NestedPhase.ACCEPTED, type, consumed = true)
    }

    override fun onStopNestedScroll(child: View, type: Int) {
        parentHelper.onStopNestedScroll(child, type)
        stopNestedScroll(type)
        publish(SraRecyclerV2NestedRole.PARENT, SraRecyclerV2NestedPhase.STOP, type)
    }

    override fun onNestedPreScroll(view: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // The consumed array may already hold amounts from the caller, so only the difference made
        // by outer parents is reported.
        val beforeX = consumed[0]
        val beforeY = consumed[1]
        // Pre-scroll goes straight to outer parents; this view consumes nothing itself before the
        // child.
        dispatchNestedPreScroll(dx, dy, consumed, null, type)
        publish(
                SraRecyclerV2NestedRole.PARENT, SraRecyclerV2NestedPhase.PRE_SCROLL, type,
                dx = dx, dy = dy,
                consumedDx = consumed[0] - beforeX,
                consumedDy = consumed[1] - beforeY,
                unconsumedDx = dx - (consumed[0] - beforeX),
                unconsumedDy = dy - (consumed[1] - beforeY)
        )
    }

    override fun onNestedScroll(
            view: View,
            dxConsumed: Int,
            dyConsumed: Int,
            dxUnconsumed: Int,
            dyUnconsumed: Int,
            type: Int,
            consumed: IntArray
    ) {
        // Only the child's leftover is scrolled here; its horizontal part is never consumed.
        consumeNestedScroll(dxUnconsumed, dyUnconsumed, type, consumed)
    }

    override fun onNestedScroll(
            view: View,
            dxConsumed: Int,
            dyConsumed: Int,
            dxUnconsumed: Int,
            dyUnconsumed: Int,
            type: Int
    ) {
        // Older callback form has no consumed array, so a throwaway one is used.
        consumeNestedScroll(dxUnconsumed, dyUnconsumed, type, IntArray(2))
    }

    private fun consumeNestedScroll(dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray) {
        val beforeOffset = verticalScrollOffset()
        // Requires vertical scrolling to be enabled and a nonzero leftover; a zero request always
        // yields zero consumed.
        if (!drawing && scrollingEnabled() && dyUnconsumed != 0) {
            scrollBy(0, dyUnconsumed)
        }
        // Consumption is measured from the real offset change, so hitting a list edge leaves the
        // rest for outer parents.
        val actualConsumedY = consumedDistance(dyUnconsumed, beforeOffset, verticalScrollOffset())
        consumed[1] += actualConsumedY
        val remainingY = dyUnconsumed - actualConsumedY
        // The rest is passed up only while scrolling is enabled; otherwise it is reported as
        // unconsumed but goes nowhere.
        if (scrollingEnabled()) {
            dispatchNestedScroll(
                    0, actualConsumedY,
                    0, remainingY,
                    null, type, consumed
            )
        }
        publish(
                SraRecyclerV2NestedRole.PARENT, SraRecyclerV2NestedPhase.SCROLL, type,
                dx = dxUnconsumed,
                dy = dyUnconsumed,
                consumedDx = 0,
                consumedDy = actualConsumedY,
                unconsumedDx = dxUnconsumed,
                unconsumedDy = remainingY
        )
    }

    override fun onNestedPreFling(view: View, velocityX: Float, velocityY: Float): Boolean {
        val consumed = dispatchNestedPreFling(velocityX, velocityY)
        publish(
                SraRecyclerV2NestedRole.PARENT, SraRecyclerV2NestedPhase.PRE_FLING, TYPE_NON_TOUCH,
                velocityX = velocityX, velocityY = velocityY,
                consumed = consumed
        )
        return consumed
    }

    override fun onNestedFling(view: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        // This view only flings when neither the child nor an earlier handler consumed the
        // velocity.
        val handled = !consumed && scrollingEnabled()
        if (handled) {
            // Outer parents are told the fling is consumed here so they do not fling too;
            // horizontal velocity is dropped.
            dispatchNestedFling(0f, velocityY, true)
            fling(0, velocityY.toInt())
        }
        publish(
                SraRecyclerV2NestedRole.PARENT, SraRecyclerV2NestedPhase.FLING, TYPE_NON_TOUCH,
                velocityX = velocityX,
                velocityY = velocityY,
                consumed = handled
        )
        return handled
    }

    override fun onInterceptTouchEvent(e: android.view.MotionEvent): Boolean {
        // A DOWN taken by a child only reaches this view here, so the gesture start is noted now.
        if (e.actionMasked == android.view.MotionEvent.ACTION_DOWN) observeDragGesture(e)
        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: android.view.MotionEvent): Boolean {
        // Gesture tracking runs before RecyclerView handles the event and never changes the return
        // value.
        observeDragGesture(e)
        return super.onTouchEvent(e)
    }

    private fun observeDragGesture(e: android.view.MotionEvent) {
        when (e.actionMasked) {
            android.view.MotionEvent.ACTION_DOWN -> {
                sawGestureDown = true
                dragStartSent = false
            }
            // DragStart is sent once per gesture after a DOWN; a false result from onDragFact lets
            // the next MOVE retry.
            android.view.MotionEvent.ACTION_MOVE -> if (sawGestureDown && !dragStartSent) {
                dragStartSent = onDragFact(SraRecyclerV2Interaction.DragStart)
            }
            android.view.MotionEvent.ACTION_CANCEL -> {
                sawGestureDown = false
                dragStartSent = false
            }
            android.view.MotionEvent.ACTION_UP -> {
                sawGestureDown = false
                dragStartSent = false
                // DragEnd is sent on every UP, even if no DragStart was sent; CANCEL sends
                // nothing.
                onDragFact(SraRecyclerV2Interaction.DragEnd)
            }
        }
    }

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?, type: Int): Boolean {
        // A null consumed array counts as zero before and after, so the reported consumption is
        // zero.
        val beforeX = consumed?.get(0) ?: 0
        val beforeY = consumed?.get(1) ?: 0
        val consumedAny = super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)
        val actualConsumedX = (consumed?.get(0) ?: 0) - beforeX
        val actualConsumedY = (consumed?.get(1) ?: 0) - beforeY
        publish(
                SraRecyclerV2NestedRole.CHILD, SraRecyclerV2NestedPhase.PRE_SCROLL, type,
                dx = dx, dy = dy,
                consumedDx = actualConsumedX,
                consumedDy = actualConsumedY,
                unconsumedDx = dx - actualConsumedX,
                unconsumedDy = dy - actualConsumedY,
                consumed = consumedAny
        )
        return consumedAny
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        val consumedAny = super.dispatchNestedFling(velocityX, velocityY, consumed)
        publish(
                SraRecyclerV2NestedRole.CHILD, SraRecyclerV2NestedPhase.FLING, TYPE_NON_TOUCH,
                velocityX = velocityX,
                velocityY = velocityY,
                consumed = consumedAny
        )
        return consumedAny
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        val consumedAny = super.dispatchNestedPreFling(velocityX, velocityY)
        publish(
                SraRecyclerV2NestedRole.CHILD, SraRecyclerV2NestedPhase.PRE_FLING, TYPE_NON_TOUCH,
                velocityX = velocityX,
                velocityY = velocityY,
                consumed = consumedAny
        )
        return consumedAny
    }

    /**
     * Called for the list's own scrolling; the whole delta counts as consumed, and the type comes
     * from whether the user is dragging.
     */
    fun publishChildScroll(dx: Int, dy: Int) {
        publish(
                SraRecyclerV2NestedRole.CHILD, SraRecyclerV2NestedPhase.SCROLL,
                if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) TYPE_TOUCH else TYPE_NON_TOUCH,
                dx = dx,
                dy = dy,
                consumedDx = dx,
                consumedDy = dy,
                unconsumedDx = 0,
                unconsumedDy = 0
        )
    }

    fun publishForbiddenAreaSnapshot(forbiddenAreaSnapshot: ForbiddenAreaVisibleRegionSnapshot) {
        this.forbiddenAreaSnapshot = forbiddenAreaSnapshot
    }

    /**
     * Every nested scroll step goes through here to the host; null consumed means the phase
     * reports no consumed flag.
     */
    private fun publish(
            role: SraRecyclerV2NestedRole,
            phase: SraRecyclerV2NestedPhase,
            type: Int,
            dx: Int = 0,
            dy: Int = 0,
            consumedDx: Int = 0,
            consumedDy: Int = 0,
            unconsumedDx: Int = 0,
            unconsumedDy: Int = 0,
            velocityX: Float = 0f,
            velocityY: Float = 0f,
            consumed: Boolean? = null
    ) {
        onNestedScrollFact(
                SraRecyclerV2HostFact.NestedScroll(
                        role = role,
                        phase = phase,
                        type = type,
                        requestedX = dx,
                        requestedY = dy,
                        consumedX = consumedDx,
                        consumedY = consumedDy,
                        unconsumedX = unconsumedDx,
                        unconsumedY = unconsumedDy,
                        velocityX = velocityX,
                        velocityY = velocityY,
                        accepted = consumed,
                        snapshot = hostSnapshot
                )
        )
    }
    // Setter forms of the host hooks, as the host calls them.
    @JvmName("assignVerticalScrollOffset") fun setVerticalScrollOffset(hook: () -> Int) { verticalScrollOffset = hook }
    @JvmName("assignScrollingEnabled") fun setScrollingEnabled(hook: () -> Boolean) { scrollingEnabled = hook }
    @JvmName("assignHostSnapshot") fun setHostSnapshot(hook: () -> SraRecyclerV2HostScrollSnapshot) { hostSnapshot = hook }
    @JvmName("assignOnNestedScrollFact") fun setOnNestedScrollFact(hook: (SraRecyclerV2HostFact.NestedScroll) -> Unit) { onNestedScrollFact = hook }
    @JvmName("assignOnDragFact") fun setOnDragFact(hook: (SraRecyclerV2Interaction) -> Boolean) { onDragFact = hook }
    @JvmName("assignOnFirstForbiddenAreaTouch") fun setOnFirstForbiddenAreaTouch(hook: () -> Unit) { onFirstForbiddenAreaTouch = hook }
}
