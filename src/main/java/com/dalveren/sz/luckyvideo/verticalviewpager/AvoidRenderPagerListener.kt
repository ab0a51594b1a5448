package com.dalveren.sz.luckyvideo.verticalviewpager

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.uimanager.ThemedReactContext
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.luban.common.utils.page.PageTrackingInfo
import com.dalveren.luban.common.utils.page.PageTrackingListener
import com.dalveren.rncompat.compat.ReactContextCompat
import com.dalveren.sz.bizcommon.logger.Logger
import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.recycler.SszLvReactRecyclerView
import com.dalveren.sz.bizcommon.rn.viewpage2.OnPageChangeListener
import com.dalveren.sz.bizcommon.rn.viewpage2.ViewPager2
import com.dalveren.sz.bizcommon.toggle.BuildConfig
import com.dalveren.sz.bizcommon.utils.ReactLifecycleCallbackUtils
import com.dalveren.sz.luckyvideo.common.utils.LuckyVideoUtils
import com.dalveren.sz.luckyvideo.nativeplayer.FullScreenPlayer
import com.dalveren.sz.luckyvideo.nativeplayer.activity.NativePlayerActivity

/**
 * When enabled is false, every non-current page is hidden at once. When true, unrendered players
 * stay visible with a ChildPlayerCallback, while rendered ones are hidden.
 */
class AvoidRenderPagerListener(val enabled: Boolean) : OnPageChangeListener {

    private var viewPager: ViewPager2? = null
    private var scrollState = 0
    private var recyclerView: RecyclerView? = null
    private var lastPosition = -1

    /**
     * The last non-null RecyclerView is kept, because later callbacks may pass null.
     */
    override fun onPageScrolled(position: Int, offset: Float, extraOffset: Int, recyclerView: RecyclerView?) {
        if (null != recyclerView) {
            this.recyclerView = recyclerView
        }
    }

    override fun onAttach(reactContext: ReactContextCompat?, viewPager: ViewPager2?) {
        if (reactContext == null || viewPager == null) {
            return
        }
        this.viewPager = viewPager
        if (enabled) {
            // The host lifecycle callback is registered only while the pager is attached to a
            // window and removed on detach.
            viewPager.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    ReactLifecycleCallbackUtils.addCallback(hostLifecycleCallback)
                }

                override fun onViewDetachedFromWindow(view: View) {
                    ReactLifecycleCallbackUtils.callbacks?.remove(hostLifecycleCallback)
                }
            })
        }
    }

    override fun onPageScrollStateChanged(state: Int, recyclerView: RecyclerView?) {
        val pager = viewPager ?: return
        scrollState = state
        if (null != recyclerView) {
            this.recyclerView = recyclerView
        }

        val pos = pager.currentItem
        Logger.debug("AvoidRenderPager", "onPageScrollStateChanged state $state currentPos $pos")
        when (state) {
            // idle
            0 -> {
                // Once scrolling stops, the current page is settled. lastPosition is recorded only
                // when the toggle is on, and onPageSelected depends on it.
                updateChildVisibility(this.recyclerView, pos, enabled)
                if (BuildConfig.instance.isEnabled()) {
                    lastPosition = pos
                }
            }
            // dragging, settling
            1, 2 -> {
                if (enabled) {
                    // Pending player callbacks are dropped before all pages are shown, so none
                    // stays attached during the scroll.
                    clearPlayerCallbacks(this.recyclerView)
                }
                // Every page is made visible while dragging or settling, so neighbours slide in
                // drawn.
                showAllPages(this.recyclerView)
            }
        }
    }

    override fun onPageSelected(position: Int, recyclerView: RecyclerView?) {
        if (null != recyclerView) {
            this.recyclerView = recyclerView
        }
        // This covers a selection change while idle. It is skipped until an idle pass has recorded
        // a position, and runs only if the pager already reports that item.
        if (BuildConfig.instance.isEnabled() && scrollState == 0 && lastPosition != -1 && lastPosition != position) {
            val pager = viewPager
            if (null != pager && pager.getCurrentItem() == position) {
                updateChildVisibility(this.recyclerView, position, enabled)
                lastPosition = position
            }
        }
    }

    fun clearPlayerCallbacks(recyclerView: RecyclerView?) {
        if (recyclerView == null) {
            return
        }
        for (i in 0 until recyclerView.getChildCount()) {
            val childView = recyclerView.getChildAt(i)
            val player = childView?.tag as? FullScreenPlayer
            if (player != null && LuckyVideoUtils.isFeatureEnabled()) {
                player.playerCallback = null
            }
        }
    }

    /**
     * This shares the listener's lock with showAllPages.
     */
    @Synchronized
    fun updateChildVisibility(recyclerView: RecyclerView?, targetPosition: Int, enabled: Boolean) {
        if (recyclerView == null) {
            return
        }
        val childCount = recyclerView.getChildCount()
        if (childCount <= 0) {
            return
        }

        val layoutManager = recyclerView.getLayoutManager() ?: return
        // If the target position has no laid-out view, nothing changes.
        val view = layoutManager.findViewByPosition(targetPosition)
        if (view != null) {
            val activity = if (recyclerView is SszLvReactRecyclerView) recyclerView.activity else null
            // Positions 0 to 4 keep their current visibility when the native player asks for it or
            // on the PDP landing page.
            if (activity is NativePlayerActivity && activity.shouldKeepLeadingPagesVisible() && targetPosition <= 4) {
                // item 0, 1, 2, 3, 4 在相互滑动时不隐藏
                return
            }
            if (isPdpTopLandingPage(recyclerView) && targetPosition <= 4) {
                // landing page，item 0, 1, 2, 3, 4 在相互滑动时不隐藏
                return
            }
            for (i in 0 until childCount) {
                val childView = recyclerView.getChildAt(i)
                val player = childView.tag as? FullScreenPlayer
                if (childView == view) {
                    childView.visibility = View.VISIBLE
                    if (enabled) {
                        if (player != null && LuckyVideoUtils.isFeatureEnabled()) {
                            player.playerCallback = null
                        }
                        if (player != null && LuckyVideoUtils.isFeatureEnabled()) {
                            player.hiddenByPager = false
                        }
                    }
                } else if (!enabled) {
                    if (childView.visibility == View.VISIBLE) {
                        childView.visibility = View.INVISIBLE
                        if (player != null && LuckyVideoUtils.isFeatureEnabled()) {
                            player.hiddenByPager = true
                        }
                    }
                } else if (player == null) {
                    // Children without a player are always left visible in enabled mode.
                    childView.visibility = View.VISIBLE
                } else if (LuckyVideoUtils.isFeatureEnabled() && !player.isRendered) {
                    // An unrendered player stays visible but is flagged hiddenByPager, and gets a
                    // callback bound to this listener.
                    childView.visibility = View.VISIBLE
                    if (LuckyVideoUtils.isFeatureEnabled()) {
                        player.hiddenByPager = true
                    }
                    val callback = ChildPlayerCallback(childView, recyclerView, player, this)
                    if (LuckyVideoUtils.isFeatureEnabled()) {
                        player.playerCallback = callback
                    }
                } else {
                    if (LuckyVideoUtils.isFeatureEnabled()) {
                        player.playerCallback = null
                    }
                    if (childView.visibility == View.VISIBLE) {
                        childView.visibility = View.INVISIBLE
                        if (LuckyVideoUtils.isFeatureEnabled()) {
                            player.hiddenByPager = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Both ThemedReactContext classes are checked. The result is true only when the current
     * activity's page id contains "PDP_TOP_LANDING_PAGE".
     */
    fun isPdpTopLandingPage(recyclerView: RecyclerView?): Boolean {
        val context = recyclerView?.context
        if (context is ThemedReactContext) {
            context.getCurrentActivity().let {
                if (it is PageTrackingListener) {
                    val tracking = it.pageTracking as? PageTracking
                    val pageTrackingInfo = tracking?.pageTrackingInfo as? PageTrackingInfo
                    val pageId = pageTrackingInfo?.pageId

                    if (pageId != null && pageId.contains("PDP_TOP_LANDING_PAGE")) {
                        return true
                    }
                }
            }
        }
        if (context is com.facebook.shopee.react.uimanager.ThemedReactContext) {
            context.getCurrentActivity().let {
                if (it is PageTrackingListener) {
                    val tracking = it.pageTracking as? PageTracking
                    val pageTrackingInfo = tracking?.pageTrackingInfo as? PageTrackingInfo
                    val pageId = pageTrackingInfo?.pageId

                    if (pageId != null && pageId.contains("PDP_TOP_LANDING_PAGE")) {
                        return true
                    }
                }
            }
        }

        return false
    }

    @Synchronized
    fun showAllPages(rv: RecyclerView?) {
        if (rv == null) {
            return
        }
        for (j in 0 until rv.getChildCount()) {
            val view = rv.getChildAt(j)
            val playerPage = view.tag as? FullScreenPlayer
            Logger.debug("AvoidRenderPager", "showPage total ${rv.getChildCount()} visibility ${view.visibility}")
            if (enabled) {
                if (playerPage != null && LuckyVideoUtils.isFeatureEnabled()) {
                    playerPage.playerCallback = null
                }
                if (playerPage != null && LuckyVideoUtils.isFeatureEnabled()) {
                    playerPage.hiddenByPager = false
                }
            }
            // onPageShown fires only for children that were hidden, and only in enabled mode.
            if (view.visibility != View.VISIBLE) {
                view.visibility = View.VISIBLE
                if (enabled && playerPage != null) {
                    playerPage.onPageShown(view)
                }
            }
        }
    }

    private val hostLifecycleCallback = object : ReactLifecycleCallbackUtils.ReactLifecycleCallbacks {

        override fun onHostCreate(activity: Activity?) {}

        override fun onHostStart(activity: Activity?) {}

        override fun onHostDestroy(activity: Activity?) {}

        override fun onHostResume(activity: Activity?) {}

        // On pause, callbacks are dropped and lastPosition is reset to -1, so onPageSelected waits
        // for the next idle state. All pages are then shown.
        override fun onHostPause(activity: Activity?) {
            if (!enabled) return
            clearPlayerCallbacks(recyclerView)
            if (BuildConfig.instance.isEnabled()) {
                lastPosition = -1
            }
            showAllPages(recyclerView)
        }
    }
}
