package com.dalveren.app.biz.home.ui.home.native_home

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.NestedScrollingParent
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventData
import com.ixtefen.android.appkit.logging.Logger
import com.dalveren.app.biz.home.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.biz.home.ui.home.native_home.engine.DailyDiscoveryConfig
import com.dalveren.app.biz.home.ui.home.native_home.engine.DailyDiscoveryHelper
import com.dalveren.app.biz.home.ui.home.native_home.tracker.DailyDiscoveryTracker
import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.leego.dataparser.concrete.PojoGroupBasicAdapter
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.vaf.virtualview.core.IContainer
import com.dalveren.leego.vaf.virtualview.view.scroller.Scroller
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerImp
import kotlin.math.abs

class DailyDiscoveryScrollView(context: Context) : BaseDSLView(context, null), NestedScrollingParent, NestedScrollingChild {

    private var mainRecyclerView: RecyclerView? = null

    private var containerView: View? = null
    private var lastStaggeredPositions: IntArray? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    private val consumedScroll = IntArray(2)
    private var lastDDPosition = RecyclerView.NO_POSITION
    private val parentHelper = NestedScrollingParentHelper(this)
    private val childHelper = NestedScrollingChildHelper(this)
    private var reportPending = true
    private val ddScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    checkDDScroll()
                }
            }
    private lateinit var nestedScrollingDelegate: NestedScrollingDelegate

    init {
        setNestedScrollingEnabled(true)
        nestedScrollingDelegate = NestedScrollingDelegate(ViewConfiguration.get(context).scaledTouchSlop)
    }
    private fun getDDItemScroller(): ScrollerImp? {
        return try {
            val scrollView = containerView as IContainer
            val scrollVV: Scroller = scrollView.virtualView.findViewBaseByName("DDItemSlider") as Scroller
            val scrollImp = scrollVV.containerNative?.scrollerImp
            scrollImp?.let {
                // After this, visibility checks and checkDDScroll run on the inner list's layout
                // manager, not the main list's.
                layoutManager = it.layoutManager
                // The listener is removed before it is added, so repeated lookups never register
                // it twice.
                it.removeOnScrollListener(ddScrollListener)
                it.addOnScrollListener(ddScrollListener)
            }
            scrollImp
        } catch (e: Exception) {
            if (!BuildConfig2.FOR_PUBLIC) {
                e.printStackTrace()
            }
            return null
        }
    }

    override fun setContainerView(containerView: View) {
        this.containerView = containerView
    }

    override fun setMainRV(recyclerView: RecyclerView) {
        this.mainRecyclerView = recyclerView
        mainRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Idle triggers the exposure check. Any other scroll state reports "not idle".
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkIdleDDScroll()
                } else {
                    DailyDiscoveryTracker.trackIdle(false)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The main list's layout manager is used only until an inner scroller has set one.
                if (layoutManager == null)
                    layoutManager = mainRecyclerView?.layoutManager
                checkDDScroll()
            }
        })
    }

    override fun initEngine() {
    }

    override fun computeVerticalScrollExtent(): Int {
        return mainRecyclerView?.computeVerticalScrollExtent() ?: super.computeVerticalScrollExtent()
    }

    override fun computeVerticalScrollOffset(): Int {
        return mainRecyclerView?.computeVerticalScrollOffset() ?: super.computeVerticalScrollOffset()
    }

    override fun computeVerticalScrollRange(): Int {
        // If computing the range throws, the view's own range is used instead.
        try {
            mainRecyclerView?.let {
                return it.computeVerticalScrollRange()
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
        return super.computeVerticalScrollRange()
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // Reports the first touch once, and the first scroll direction once (1 = vertical, 2 = horizontal)
        if (!nestedScrollingDelegate.scrollReported) {
            val clickX = e.x
            val clickY = e.y
            when (e.actionMasked) {
                MotionEvent.ACTION_MOVE -> {
                    // Vertical is tested first, so a move that passes the slop on both axes counts
                    // as vertical (1.0).
                    if (abs(clickY - nestedScrollingDelegate.downY) > nestedScrollingDelegate.touchSlop) {
                        nestedScrollingDelegate.direction = 1.0
                    } else if (abs(clickX - nestedScrollingDelegate.downX) > nestedScrollingDelegate.touchSlop) {
                        nestedScrollingDelegate.direction = 2.0
                    }
                    // direction stays 0 until the slop is exceeded, and then the event is posted
                    // only once per delegate.
                    if (nestedScrollingDelegate.direction > 0f) {
                        EventBus.post("LAUNCH_SCROLL_TAG", EventData(nestedScrollingDelegate.direction), EventBus.BusType.UI_BUS)
                        nestedScrollingDelegate.scrollReported = true
                    }
                }
                MotionEvent.ACTION_DOWN -> {
                    // The down point is stored on every touch, while the touch event itself is
                    // posted only for the first one.
                    nestedScrollingDelegate.downX = clickX
                    nestedScrollingDelegate.downY = clickY
                    if (!nestedScrollingDelegate.touchReported) {
                        EventBus.post("LAUNCH_TOUCH_TAG", EventData(1.0), EventBus.BusType.UI_BUS)
                        nestedScrollingDelegate.touchReported = true
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }



    override fun scrollToDailyDiscovery() {
        try {
            var targetVH: RecyclerView.ViewHolder? = null
            mainRecyclerView?.let {
                // With the title hidden, the anchor is the last position of "daily_discovery_2".
                // Otherwise it is the first position of the title card. A missing range falls back
                // to position 0.
                val cardName = if (DSLDataLoader.hideDailyDiscoverTitle()) "daily_discovery_2" else "daily_discover_title"
                val v4Range = DSLDataLoader.leego.tangramEngine?.getCardRange(cardName)
                val dstPos = if (DSLDataLoader.hideDailyDiscoverTitle()) v4Range?.upper ?: 0 else v4Range?.lower ?: 0
                targetVH = it.findViewHolderForAdapterPosition(dstPos)
            }
            val lm = mainRecyclerView?.layoutManager
            lm?.let {
                // The scroll only runs when the anchor's view holder is currently laid out.
                // Otherwise nothing happens.
                if (null == targetVH) {
                    return@let
                }
                if (it is LinearLayoutManager) {
                    val v2Range = DSLDataLoader.leego.tangramEngine?.getCardRange("daily_discovery_2")
                    // This places the first "daily_discovery_2" item at the anchor view's bottom
                    // edge.
                    it.scrollToPositionWithOffset((v2Range?.lower) ?: 0, (targetVH as RecyclerView.ViewHolder).itemView.bottom)
                } else if (it is StaggeredGridLayoutManager) {
                    val v2Range = DSLDataLoader.leego.tangramEngine?.getCardRange("daily_discovery_2")
                    it.scrollToPositionWithOffset((v2Range?.lower) ?: 0, (targetVH as RecyclerView.ViewHolder).itemView.bottom)
                }
            }
        } catch (e: Exception) {

        }
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?): Boolean {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)
    }
    override fun getNestedScrollAxes(): Int {
        return parentHelper.nestedScrollAxes
    }
    override fun hasNestedScrollingParent(): Boolean {
        return childHelper.hasNestedScrollingParent(ViewCompat.TYPE_TOUCH)
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return childHelper.isNestedScrollingEnabled
    }

    /**
     * Flings are never consumed here, so they pass through untouched.
     */
    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return false
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        return false
    }


    /**
     * Ancestors get the scroll first; only the rest, dy minus consumed[1], is split between the
     * main list and the inner "DDItemSlider" list. The main list scrolls until the container's top
     * reaches 0, and then the inner list takes over.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        dispatchNestedPreScroll(dx, dy, consumed, null)
        // Only scrolls that come from the main list, while the container is attached, are split
        // here. Any other target keeps only what ancestors consumed.
        if (containerView?.parent != null && target == mainRecyclerView)
            containerView?.let {
                var unConsume = dy - consumed[1]
                // consumedScroll is a field reused on every call, so it is reset before this
                // round's share is counted.
                consumedScroll[1] = 0

                val ddItemTop = it.top

                try {
                    // Each lookup also re-registers ddScrollListener and repoints layoutManager at
                    // the inner list. A failed lookup yields null, and then only the main list
                    // moves.
                    getDDItemScroller()
                } catch (e: Exception) {
                    null
                }.let { scrollVV ->

                    //第一阶段：D2 item未完全展示时
                    if (ddItemTop > 0) {
                        if (unConsume > 0) {
                            //delta有能力全部到达DD item
                            if (ddItemTop <= unConsume) {
                                // Example: unConsume = 100 and ddItemTop = 60. The main list
                                // scrolls 60 to bring the container to the top, the inner list
                                // scrolls the other 40, and all 100 is reported consumed.
                                mainRecyclerView?.let {
                                    //mainRV 直接滑
                                    try {
                                        it.scrollBy(0, ddItemTop)
                                    } catch (e: Exception) {
                                        Logger.logException(e)
                                    }
                                    //DD item 直接滑
                                    if (null != scrollVV) {
                                        val rest = unConsume - ddItemTop
                                        try {
                                            scrollVV.scrollBy(0, rest)
                                        } catch (e: Exception) {
                                            Logger.logException(e)
                                        }
                                        consumedScroll[1] = unConsume
                                    } else {
                                        // With no inner list, only the 60 px the main list moved
                                        // are claimed. The remaining 40 go back to the target.
                                        consumedScroll[1] = ddItemTop // 没有dd view
                                    }
                                }
                            }
                            //没能力到达dd item
                            else {
                                //mainRV 正常滑
                                //dd item 不滑动
                            }
                        }
                        else {
                            //仅做 DD item 滑动到0
                            scrollVV?.scrollToPosition(0)
                        }
                    } else {
                        //第二阶段：D2 item完全展示
                        if (unConsume > 0) {
                            //DD item 可以把dy全消费掉
                            //DD item 直接滑
                            if (null != scrollVV) {
                                // Once the container is at the top, a downward scroll goes wholly
                                // to the inner list.
                                try {
                                    scrollVV.scrollBy(0, unConsume)
                                } catch (e: Exception) {
                                    Logger.logException(e)
                                }
                                consumedScroll[1] = unConsume
                            }
                        } else {
                            // This is the inner list's current offset, which is how far it can
                            // still scroll back up. At 0, the main list handles the upward scroll
                            // itself.
                            val ddContentScrollBottom = scrollVV?.computeVerticalScrollOffset() ?: 0
                            if (ddContentScrollBottom != 0) {
                                //具备消费能力
                                if (ddContentScrollBottom > abs(unConsume)) {
                                    // The inner list can absorb the whole upward delta alone.
                                    try {
                                        scrollVV?.scrollBy(0, unConsume)
                                    } catch (e: Exception) {
                                        Logger.logException(e)
                                    }
                                    consumedScroll[1] = unConsume
                                } else {
                                    // Example: unConsume = -50 with an offset of 30. The inner
                                    // list scrolls -30 back to its start, and the main list takes
                                    // the other -20 (30 + -50).
                                    val totalUnConsume = ddContentScrollBottom
                                    val restUnConsume = -totalUnConsume
                                    try {
                                        scrollVV?.scrollBy(0, restUnConsume)
                                    } catch (e: Exception) {
                                        Logger.logException(e)
                                    }
                                    mainRecyclerView?.let {//put rest unconsume to rvscroll
                                        try {
                                            it.scrollBy(0, totalUnConsume + unConsume)
                                        } catch (e: Exception) {
                                            Logger.logException(e)
                                        }
                                        consumedScroll[1] = unConsume
                                    } ?: run {
                                        // With no main list, only the inner list's -30 is claimed.
                                        consumedScroll[1] = restUnConsume
                                    }
                                }
                            } else {
                                //mainRV 正常滑动
                            }
                        }

                    }
                    // This adds to what ancestors consumed, so the target scrolls only what
                    // neither claimed.
                    consumed[1] += consumedScroll[1]
                }
            }
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
        // Only vertical distances go up to ancestors. Horizontal distances are sent as 0.
        dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, null)
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
        parentHelper.onNestedScrollAccepted(child, target, axes, ViewCompat.TYPE_TOUCH)
        // Accepting a child's nested scroll also starts this view's own nested scroll as a child,
        // so ancestors receive dispatchNestedPreScroll. onStopNestedScroll ends both.
        startNestedScroll( ViewCompat.SCROLL_AXIS_VERTICAL)
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int): Boolean {
        // Only vertical nested scrolls are accepted.
        return (axes and ViewCompat.SCROLL_AXIS_VERTICAL) != 0
    }

    override fun onStopNestedScroll(target: View) {
        parentHelper.onStopNestedScroll(target, ViewCompat.TYPE_TOUCH)
        stopNestedScroll()
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        childHelper.setNestedScrollingEnabled(enabled)
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return childHelper.startNestedScroll(axes, ViewCompat.TYPE_TOUCH)
    }

    override fun stopNestedScroll() {
        childHelper.stopNestedScroll(ViewCompat.TYPE_TOUCH)
    }

    override fun release() {
        // This does nothing unless a main list was set. containerView is cleared only in that
        // case.
        mainRecyclerView?.let {
            it.isEnabled = false
            it.layoutManager = null
            it.adapter = null
            containerView = null
            mainRecyclerView = null
        }
    }

    private fun findFirstVisiblePosition(): Int {
        val firstVisiblePos: Int
        val layoutManager = layoutManager ?: return RecyclerView.NO_POSITION
        if (layoutManager is LinearLayoutManager) {
            firstVisiblePos = layoutManager.findFirstVisibleItemPosition()
        } else if (layoutManager is StaggeredGridLayoutManager) {
            // One array is shared by the first- and last-position lookups. It is reallocated only
            // when the span count changes.
            var firstPositions = lastStaggeredPositions
            firstPositions = if (firstPositions == null) {
                IntArray(layoutManager.spanCount).also {
                    lastStaggeredPositions = it
                }
            } else if (firstPositions.size != layoutManager.spanCount) {
                IntArray(layoutManager.spanCount).also {
                    lastStaggeredPositions = it
                }
            } else {
                firstPositions
            }
            layoutManager.findFirstVisibleItemPositions(firstPositions)
            firstVisiblePos = findFirstVisibleItemPosition(firstPositions)
        } else {
            return RecyclerView.NO_POSITION
        }
        return firstVisiblePos
    }

    private fun findFirstVisibleItemPosition(firstVisibleItemPositions: IntArray): Int {
        var min = RecyclerView.NO_POSITION
        for (value in firstVisibleItemPositions) {
            // NO_POSITION entries (empty spans) are skipped. If every span is empty, NO_POSITION
            // is returned.
            if (value != RecyclerView.NO_POSITION && (min == RecyclerView.NO_POSITION || value < min)) {
                min = value
            }
        }
        return min
    }

    private fun findLastVisiblePosition(): Int {
        val lastVisiblePos: Int
        val layoutManager = layoutManager ?: return RecyclerView.NO_POSITION
        if (layoutManager is LinearLayoutManager) {
            lastVisiblePos = layoutManager.findLastVisibleItemPosition()
        } else if (layoutManager is StaggeredGridLayoutManager) {
            var lastPositions = lastStaggeredPositions
            lastPositions = if (lastPositions == null) {
                IntArray(layoutManager.spanCount).also {
                    lastStaggeredPositions = it
                }
            } else if (lastPositions.size != layoutManager.spanCount) {
                IntArray(layoutManager.spanCount).also {
                    lastStaggeredPositions = it
                }
            } else {
                lastPositions
            }
            layoutManager.findLastVisibleItemPositions(lastPositions)
            lastVisiblePos = findLastVisibleItemPosition(lastPositions)
        } else {
            return RecyclerView.NO_POSITION
        }
        return lastVisiblePos
    }

    private fun findLastVisibleItemPosition(lastVisibleItemPositions: IntArray): Int {
        var max = RecyclerView.NO_POSITION
        for (value in lastVisibleItemPositions) {
            if (value != RecyclerView.NO_POSITION && (max == RecyclerView.NO_POSITION || value > max)) {
                max = value
            }
        }
        return max
    }

    private fun checkDDScroll() {
        val lastPos = findLastVisiblePosition()
        // Work runs only when the last visible position changes between scroll callbacks.
        if (lastDDPosition != lastPos) {
            HomepageLogUtil.dev("DailyDiscoveryMonitor", "checkDDScroll inner")
            val lastVisibleItem = getExtrasAt(lastPos)
            // lastDDPosition records where the load-more cell was seen, so it is reported once per
            // position.
            if (lastVisibleItem == DailyDiscoveryConfig.loadMoreConfig.value) {
                DailyDiscoveryTracker.trackLoadMoreVisible(lastPos)
                lastDDPosition = lastPos
                HomepageLogUtil.dev("DailyDiscoveryMonitor", "find loadmore ")
            } else {
                // "Hidden" is reported only after a "visible" one, and then the marker resets to
                // -1.
                if (lastDDPosition >= 0) {
                    lastDDPosition = -1
                    DailyDiscoveryTracker.trackLoadMoreHidden()
                }
            }
        }

    }


    private fun checkIdleDDScroll() {
        if (layoutManager == null) {
            return
        }
        HomepageLogUtil.dev("DailyDiscoveryMonitor", "layoutmanager:${layoutManager?.javaClass}")
        val topVisiblePosition = findFirstVisiblePosition()
        val bottomVisiblePosition = findLastVisiblePosition()
        // first visible daily discovery cell between the top and bottom visible positions
        var ddPosition = RecyclerView.NO_POSITION
        val basicAdapter = mainRecyclerView?.adapter as? PojoGroupBasicAdapter
        // The scan runs only over a valid visible range inside the adapter. Otherwise ddPosition
        // stays NO_POSITION, and getExtrasAt(-1) returns null, so nothing is tracked.
        if (basicAdapter != null && topVisiblePosition >= 0 && bottomVisiblePosition >= topVisiblePosition &&
                bottomVisiblePosition < basicAdapter.itemCount) {
            for (position in topVisiblePosition..bottomVisiblePosition) {
                val cell = basicAdapter.getItemByPosition(position) as BaseCell
                if (DailyDiscoveryHelper.isDailyDiscoveryV4(cell)) {
                    ddPosition = position
                    break
                }
            }
        }
        val topExtra = getExtrasAt(ddPosition)
        // Both the found cell and the cell after it must have extras.
        val bottomExtra = getExtrasAt(ddPosition + 1)
        if (topExtra != null && bottomExtra != null) {
            HomepageLogUtil.dev("DailyDiscoveryMonitor", "checkIdleDDScroll outer")
            //第一次翻feeds
            if (reportPending) {
                // The first report, with experimentState != 0, sends true, then false, then true.
                // Later reports send only false, and only when experimentState != 0.
                DailyDiscoveryTracker.trackScroll(topExtra, bottomExtra, true)
            }
            if (reportPending && DailyDiscoveryTracker.experimentState != 0) {
                DailyDiscoveryTracker.trackScroll(topExtra, bottomExtra, false)
            }
            if (DailyDiscoveryTracker.experimentState != 0) {
                DailyDiscoveryTracker.trackScroll(topExtra, bottomExtra, reportPending)
            }
            // The pending flag clears only after a report with both extras present.
            reportPending = false
        }
    }

    private fun getExtrasAt(position: Int): Any? {
        return if (mainRecyclerView == null || mainRecyclerView?.adapter !is PojoGroupBasicAdapter) {
            null
        } else {
            val basicAdapter = mainRecyclerView?.adapter as PojoGroupBasicAdapter
            // Out-of-range positions, including NO_POSITION, give null.
            if (position < 0 || position >= basicAdapter.itemCount) {
                null
            } else {
                (basicAdapter.getItemByPosition(position) as BaseCell).extras
            }
        }
    }

}
