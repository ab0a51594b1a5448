package com.dalveren.dre.sra.container.recycler.v2

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.dalveren.dre.sra.container.recycler.SraSwipeRefreshLayout
import com.dalveren.dre.sra.container.recycler.v2.feature.SraRecyclerScrollToTopFeature
import com.dalveren.dre.sra.container.recycler.v2.image.DreImageLoadPort
import com.dalveren.dre.sra.container.recycler.v2.image.ImageLoadPort
import com.dalveren.dre.sra.container.recycler.v2.layout.SraCompositeLayoutManager
import com.dalveren.dre.sra.container.recycler.v2.tracker.RefTrackerBridge
import kotlin.math.abs

/**
 * Wraps the recycler in a swipe-refresh layout, turns raw touch and scroll callbacks into
 * interaction events, and keeps the load-more footer and scroll-to-top button visible or hidden to
 * match.
 */
internal class SraRecyclerV2NInteractionController(
    private val context: Context,
    private val recycler: RecyclerView,
    private val layoutManager: SraCompositeLayoutManager,
    val loadMoreView: SraRecyclerV2LoadingFooterView,
    private val setLoadMoreFooterEnabled: (Boolean) -> Unit,
    scrollYProvider: () -> Int,
    private val onInteraction: (SraRecyclerV2Interaction) -> Unit,
    onScrollToTop: () -> Unit,
    textTransform: (String) -> String,
    bridge: RefTrackerBridge,
    port: ImageLoadPort = DreImageLoadPort(),
) {
    val contentView: SraSwipeRefreshLayout = object : SraSwipeRefreshLayout(context) {}
    val scrollToTopView: ImageView = ImageView(context)

    private val scrollToTopFeature =
        SraRecyclerScrollToTopFeature(
            context,
            scrollToTopView,
            scrollYProvider,
            onScrollToTop,
            textTransform,
            port,
            bridge,
        )

    private var loadMoreEnabled = false
    private var loadMoreFetching = false
    private var previousScrollState = RecyclerView.SCROLL_STATE_IDLE
    private var touchDownY = 0f
    private var tapToDismissKeyboard = false

    init {
        // Pull to refresh starts off until setPullToRefreshEnabled(true) is called.
        contentView.isEnabled = false
        contentView.setOnRefreshListener {
            onInteraction(SraRecyclerV2Interaction.Refresh)
        }
        // The recycler fills the refresh layout; -1 is MATCH_PARENT for both width and height.
        contentView.addView(recycler, FrameLayout.LayoutParams(-1, -1))
    }

    fun applyLoadMorePresentation(state: SraRecyclerLoadMorePresentationState) {
        loadMoreEnabled = state.enabled
        // Fetching only counts while load more is enabled, so a disabled footer never reports a
        // fetch in progress.
        loadMoreFetching = state.enabled && state.fetching
        loadMoreView.setLoadingText(state.text)
        updateLoadMoreVisibility()
        setLoadMoreFooterEnabled(state.enabled)
    }

    fun setScrollingEnabled(enabled: Boolean) {
        layoutManager.setScrollingEnabled(enabled)
        if (!enabled) {
            // Scroll motion already under way is stopped, so turning scrolling off takes effect at
            // once.
            recycler.stopScroll()
        }
    }

    fun setScrollIndicatorVisible(visible: Boolean) {
        recycler.isVerticalScrollBarEnabled = visible
        if (visible) {
            recycler.scrollBarFadeDuration = 0
            recycler.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        }
        recycler.invalidate()
    }

    fun setPullToRefreshEnabled(enabled: Boolean) {
        contentView.isEnabled = enabled
        if (!enabled) {
            // Turning the feature off also clears any spinner still showing.
            contentView.isRefreshing = false
        }
    }

    fun setScrollToTopConfig(config: JSONObject?) {
        scrollToTopFeature.setConfig(config)
        updateScrollToTopVisibility()
    }

    fun setTapToDismissKeyboard(enabled: Boolean) {
        tapToDismissKeyboard = enabled
    }

    fun observeTouch(
        event: MotionEvent,
        rootView: View,
    ) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchDownY = event.y
                onInteraction(SraRecyclerV2Interaction.TouchDown)
            }
            MotionEvent.ACTION_UP -> {
                // The up y minus the down y; for example, down at 400 and up at 380 gives -20.
                val deltaY = event.y - touchDownY
                onInteraction(SraRecyclerV2Interaction.TouchUp(deltaY))
                // A tap that moved less than 8dp dismisses the keyboard.
                if (tapToDismissKeyboard &&
                    abs(deltaY) < 8f * rootView.resources.displayMetrics.density
                ) {
                    hideKeyboard(rootView)
                }
            }
        }
    }

    fun onScrollStateChanged(newState: Int) {
        // previousScrollState is updated only after the event is sent, so the event carries both
        // the old and the new state.
        onInteraction(SraRecyclerV2Interaction.ScrollStateChanged(previousScrollState, newState))
        previousScrollState = newState
    }

    fun onScrolled(
        dx: Int,
        dy: Int,
    ) {
        onInteraction(SraRecyclerV2Interaction.Scrolled(dx, dy))
        updateScrollToTopVisibility()
        updateLoadMoreVisibility()
    }

    fun stopPullToRefresh() {
        contentView.isRefreshing = false
    }

    fun release() {
        scrollToTopFeature.release()
    }

    private fun hideKeyboard(rootView: View) {
        // The search starts from the top of the view tree so focus anywhere in the window is
        // found; with nothing focused there is nothing to hide.
        val focused = rootView.rootView.findFocus() ?: return
        focused.clearFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(focused.windowToken, 0)
    }

    private fun updateLoadMoreVisibility() {
        loadMoreView.visibility = if (loadMoreEnabled) View.VISIBLE else View.GONE
    }

    private fun updateScrollToTopVisibility() {
        // Scroll-to-top visibility is refreshed from the layout manager's current offset on every
        // scroll and on each config change.
        scrollToTopFeature.onScrollPositionChanged(layoutManager.currentScrollY())
    }
}
