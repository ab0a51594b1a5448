package com.dalveren.app.biz.home.ui.home.native_home

import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.views.scroll.OnScrollDispatchHelper
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.biz.home.dependency.HomeDependencyLocator
import com.dalveren.app.biz.home.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.biz.home.ui.home.native_home.engine.DailyDiscoveryConfig
import com.dalveren.app.biz.home.ui.home.native_home.engine.HomeSectionTracker
import com.dalveren.app.biz.home.ui.home.native_home.utils.DailyDiscoverPosition
import com.dalveren.app.biz.home.ui.home.tracking.HomePerformanceTracking
import com.dalveren.app.splogger.api.SpLoggerProvider
import com.dalveren.luban.LuBanSDK

class NativeHomeScrollListener(
    private val homeView: NativeHomeView,
    private val scrollDispatchHelper: OnScrollDispatchHelper,
) : RecyclerView.OnScrollListener() {

    /**
     * Starts at -1 so the first real state always differs and triggers an event.
     */
    private var lastScrollState: Int? = -1
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (HomeDependencyLocator.getTaskService()?.isRunning() == true) {
            SpLoggerProvider.getLogger()
                ?.log("[HomePage-Touch] recyclerView onScrollStateChanged " + "newState = " + newState)
        }

        // Only a changed state is forwarded, so the script side sees one start and one end per
        // gesture.
        if (homeView.enableLeegoScroll && (lastScrollState == null || newState != lastScrollState)) {
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    homeView.leego?.dreHolderCreator?.getRNView(homeView.context)
                        ?.sendEvent2JSDREEventEmitter("HomePageStartScroll")
                }
                RecyclerView.SCROLL_STATE_IDLE -> {
                    homeView.leego?.dreHolderCreator?.getRNView(homeView.context)
                        ?.sendEvent2JSDREEventEmitter("HomePageEndScroll")
                }
            }
            lastScrollState = newState
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Blocked scrolling skips all work, including the daily discover state updates below.
        if (homeView.isScrollBlocked) {
            // don't need to handle any other scroll work if blocked
            return
        }
        super.onScrolled(recyclerView, dx, dy)
        val scrollDispatched: Boolean
        try {
            // Scroll position handling runs only when the helper reports a dispatch; any failure
            // there is swallowed so the rest still runs.
            scrollDispatched = scrollDispatchHelper.onScrollChanged(dx, dy)

            if (scrollDispatched) {
                @Suppress("DEPRECATION")
                homeView.handleScroll(recyclerView.computeVerticalScrollOffset())
            }
        } catch (ignore: Exception) {
        }

        if (dy > 0) {
            homeView.onScrolledDown()
        }

        homeView.leego?.tangramEngine?.layoutManager?.findLastVisibleItemPosition()?.let {
            // -1 means the page has no daily discover section, so both flags are reset below.
            val position = DSLDataLoader.getPositionById("daily_discover")
            val firstPrefetchPosition =
                DailyDiscoveryConfig.configJson?.optInt("first_batch_prefetch_pos", 3) ?: 3

            if (position != -1) {
                val titlePosition = DailyDiscoverPosition.getDailyDiscoverTitlePosition()
                val offsetPosition = DailyDiscoverPosition.getDailyDiscoverCardOffset()

                if (it >= (titlePosition - firstPrefetchPosition) &&
                    DailyDiscoveryConfig.isEnabled) {
                    // Avoids starting a second prefetch while one is loading.
                    if (!DailyDiscoveryConfig.isLoadingData()) {
                        DailyDiscoveryConfig.prefetch(false)
                    }
                }

                // Leaving the section upward records the time of the last visit.
                if (homeView.isInDailyDiscover && it < titlePosition) {
                    homeView.isInDailyDiscover = false
                    if (DailyDiscoveryConfig.isDDTracking) {
                        AppLogger.log("DDLoader scroll or jump outof DD, so set lastVisitDDtime")
                        DailyDiscoveryConfig.lastVisitDDTime = System.currentTimeMillis()
                    }
                }

                if (homeView.isInDailyDiscoverTitle && it < offsetPosition) {
                    homeView.isInDailyDiscoverTitle = false
                    if (DailyDiscoveryConfig.isDDTracking) {
                        HomeSectionTracker.instance.track("daily_discovery")
                    }
                }

                // Entering the section is checked after the exit checks, so one call leaves the
                // flags consistent with the current position.
                if (!homeView.isInDailyDiscover && it >= titlePosition) {
                    homeView.isInDailyDiscover = true

                    try {
                        // The flag makes the scene switch happen once per tracking run, not on
                        // every entry.
                        if (!HomePerformanceTracking.isHomeEnterDDTracked) {
                            HomePerformanceTracking.isHomeEnterDDTracked = true
                            LuBanSDK.fps().addHomeScrollTag("tag", "home_enter_dd")
                            LuBanSDK.fps().startScene("homepage_DD")
                            LuBanSDK.fps().stopScene("homepage_before_DD")
                        }
                    } catch (ex: Throwable) {
                    }

                    if (DailyDiscoveryConfig.isDDTracking && DailyDiscoveryConfig.isConfigUsable()) {
                        DailyDiscoveryConfig.prefetch(true)
                    }
                }

                if (!homeView.isInDailyDiscoverTitle &&
                    (it >= offsetPosition)) {
                    homeView.isInDailyDiscoverTitle = true
                }
            } else {
                if (homeView.isInDailyDiscover) {
                    homeView.isInDailyDiscover = false
                }

                if (homeView.isInDailyDiscoverTitle) {
                    homeView.isInDailyDiscoverTitle = false
                }
            }
        }

        // Horizontal-only or zero movement does not notify the listener.
        if (dy != 0){
            homeView.dailyDiscoverListener?.onScrollEnded()
        }

        // Called on every unblocked scroll event, not only when scrolling stops.
        homeView.onScrollEnd()
    }
}
