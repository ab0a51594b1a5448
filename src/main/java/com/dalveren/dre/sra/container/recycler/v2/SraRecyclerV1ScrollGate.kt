package com.dalveren.dre.sra.container.recycler.v2

import androidx.recyclerview.widget.RecyclerView

/**
 * Turns scroll callbacks into over-scroll and top-visible signals. Every method is synchronized,
 * so all fields change together.
 */
internal class SraRecyclerV1ScrollGate {
    sealed interface Signal {
        data object OverScrollTop : Signal

        data object OverScrollBottom : Signal

        data class TopVisible(val cardIndex: Int?) : Signal
    }

    private var previousScrollState = RecyclerView.SCROLL_STATE_IDLE
    private var draggedThisRound = false
    private var lastDy = 0

    private var atTopOfLastTime: Boolean? = null
    private var atBottomOfLastTime: Boolean? = null
    private var gestureScrolledUp = false

    private var lastFirstVisiblePosition = NO_POSITION
    private var canTopVisibleIndexCallback = false

    @Synchronized
    fun onTouchDown() {
        gestureScrolledUp = false
    }

    @Synchronized
    fun onTouchUp(yVelocity: Float) {
        gestureScrolledUp = yVelocity > 0f
    }

    @Synchronized
    fun onScrollStateChanged(
        newState: Int,
        atTop: Boolean,
        atBottom: Boolean,
    ): List<Signal> {
        // Top-visible callbacks with dy == 0 are allowed unless this change settles from motion
        // back to idle.
        canTopVisibleIndexCallback =
            previousScrollState == RecyclerView.SCROLL_STATE_IDLE ||
            newState != RecyclerView.SCROLL_STATE_IDLE
        previousScrollState = newState
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) draggedThisRound = true

        // Over-scroll signals are only produced when a round that included a drag settles at idle.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !draggedThisRound) return emptyList()
        val signals = ArrayList<Signal>()
        if (lastDy < 0) {
            // Over-scroll at the top needs two upward settles in a row at the top, so the first
            // arrival only arms atTopOfLastTime.
            if (atTopOfLastTime == true && atTop) signals += Signal.OverScrollTop
            atTopOfLastTime = atTop
        }
        if (lastDy > 0) {
            if (atBottomOfLastTime == true && atBottom) signals += Signal.OverScrollBottom
            atBottomOfLastTime = atBottom
        }
        // A zero dy means the list did not move, so the release velocity picks the direction; a
        // positive yVelocity counts as pulling toward the top.
        if (lastDy == 0) {
            signals += if (gestureScrolledUp) Signal.OverScrollTop else Signal.OverScrollBottom
        }
        draggedThisRound = false
        return signals
    }

    @Synchronized
    fun onScrolled(
        dy: Int,
        firstVisiblePosition: Int,
        visibleCardIndex: Int?,
    ): List<Signal> {
        lastDy = dy
        // Any downward movement disarms the top edge, so a later upward settle must arrive at the
        // top again.
        if (dy > 0) atTopOfLastTime = false
        if (dy < 0) atBottomOfLastTime = false
        if (dy == 0 && !canTopVisibleIndexCallback) return emptyList()
        // Repeated positions are dropped, so each first-visible position is signalled once until
        // resetTopVisible.
        if (firstVisiblePosition == lastFirstVisiblePosition) return emptyList()
        lastFirstVisiblePosition = firstVisiblePosition
        return listOf(Signal.TopVisible(visibleCardIndex))
    }

    @Synchronized
    fun resetOverScrollTop() {
        atTopOfLastTime = null
    }

    @Synchronized
    fun resetOverScrollBottom() {
        atBottomOfLastTime = null
    }

    @Synchronized
    fun resetTopVisible() {
        lastFirstVisiblePosition = NO_POSITION
    }

    private companion object {
        const val NO_POSITION = -1
    }
}
