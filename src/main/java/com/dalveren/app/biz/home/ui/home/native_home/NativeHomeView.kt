/*
 * Assembles the native home page in its constructor: a fixed-height search banner sits above a
 * scroll layout that wraps the engine's list, and the shared data loader is pointed at this view,
 * its list and its engine. Construction also starts the server fetch, whose result is given to the
 * engine on the main looper. Visibility is written through to a companion flag, so other code can
 * read it without a reference to the view; if several views exist, the last value written wins.
 */
package com.dalveren.app.biz.home.ui.home.native_home

import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.biz.home.ui.home.native_home.utils.NativeHomeTabIconController

import android.content.Context
import android.widget.LinearLayout
import com.dalveren.app.biz.home.api.prefill.Prefill
import com.dalveren.app.biz.home.js.HomeJsBridge
import com.dalveren.app.biz.home.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.biz.home.ui.home.native_home.engine.NativeHomeEngine
import com.dalveren.app.biz.home.ui.home.native_home.view.textbanner.PrefillTextAdapter
import com.dalveren.app.biz.home.ui.home.native_home.view.textbanner.TextBanner

/**
 * The home tab's page drawn natively: the search bar's banner of hints above the home engine's list
 * of cells (in the feed's scroll host), which shows the homepage data that the page fetches when it is made. It knows whether
 * the user sees it (the home screen is resumed on the home tab); impressions are only reported then.
 */
class NativeHomeView(context: Context) : LinearLayout(context) {

    val engine = NativeHomeEngine(context)

    /** The scroll host around the engine's list, which splits a scroll with the Daily Discovery feed. */
    val scrollLayout = DailyDiscoveryScrollLayout(context).apply {
        addView(engine.recyclerView)
        setMainRV(engine.recyclerView)
    }

    /** Switches the bottom bar's home tab icon as the list scrolls past the Daily Discover section. */
    val tabIconController = NativeHomeTabIconController(context, engine)

    /** The search bar's banner, which turns through the search hints. */
    val searchBanner = TextBanner(context, null)

    /** Whether the user sees this page; kept for every reader in [isVisible]. */
    @get:JvmName("getVisibleToUser")
    var isVisibleToUser = false
        set(value) {
            field = value
            // Mirrors the value into the companion flag, so code without this instance can check
            // visibility; every instance writes to that same flag.
            isVisible = value
        }

    init {
        orientation = VERTICAL
        // Converts dp to pixels: at density 1.33, 40 dp gives 53.2, which toInt truncates to 53.
        val barHeight = (SEARCH_BAR_HEIGHT_DP * resources.displayMetrics.density).toInt()
        addView(searchBanner, LayoutParams(LayoutParams.MATCH_PARENT, barHeight))
        // Zero height with weight 1 gives the scroll layout all the height left below the banner.
        addView(scrollLayout, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        // The loader's shared holder now points at this view's list, root and engine; a later view
        // replaces all three.
        DSLDataLoader.leego.recyclerView = engine.recyclerView
        DSLDataLoader.leego.rootView = this
        DSLDataLoader.leego.engine = engine.tangramEngine
        // Each scroll step lets the tab icon controller re-check which icon the home tab should
        // show.
        engine.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                tabIconController.handleHomeTabIconChange()
            }
        })
        com.dalveren.app.biz.home.ui.home.native_home.monitor.BEDataScreenMonitorStarter.start(engine.recyclerView)
        // The page asks the back end for its data at once; the data's bind environment is set up on the
        // JS thread and the engine shows it on the UI thread (through the main looper: a View.post from the fetch's
        // thread before this view is attached can land in a run queue that the attach has already run).
        DSLDataLoader.loadServerData { result -> result.serverData?.let { HomeJsBridge.getHomeJsBridge().initBindEnv(it) }; android.os.Handler(android.os.Looper.getMainLooper()).post { engine.setData(result); com.dalveren.app.biz.home.ui.home.tabcontroller.components.quadetix.QuadetixDfManager.preloadOnRenderFinish() } }
    }

    /** Shows [hints] in the search bar, turning to the next one every few seconds. */
    fun showSearchHints(hints: List<Prefill>) {
        // The hints are copied into a new list, so later changes to the caller's list do not reach
        // the banner.
        searchBanner.setAdapter(PrefillTextAdapter(ArrayList(hints)))
        // Autoplay is started again on every call, after the adapter has been replaced.
        searchBanner.startAutoPlay()
    }

    /**
     * Companion state is static and volatile: it is shared by every instance and readable from any
     * thread.
     */
    companion object {
        private const val SEARCH_BAR_HEIGHT_DP = 40

        /** Whether the native home page is the one the user sees now. */
        @JvmStatic
        @Volatile
        var isVisible = false

        /** The background homepage prefetch's result; null until a prefetch gives one. */
        @JvmStatic
        @Volatile
        var prefetchResult: Any? = null
    }
}
