package com.dalveren.app.ui.home.native_home.engine.delegate

import androidx.annotation.Keep
import com.ixtefen.android.appkit.logging.Log
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.shopeetask.ShopeeTaskConfig
import com.dalveren.app.dre.DreFeatureToggle
import com.dalveren.app.stability.StabilityConfig
import com.dalveren.app.ui.home.native_home.engine.EventDataHelper
import com.dalveren.app.ui.home.native_home.engine.VideoPlaybackController
import com.dalveren.app.ui.home.native_home.engine.itemcard.dre.ItemCardDre
import com.dalveren.app.ui.home.native_home.engine.itemcard.dre.ItemCardDreReporter
import com.dalveren.app.ui.home.native_home.tracker.AdsClickTracker
import com.dalveren.app.ui.home.native_home.tracker.AdsTrackingTracker
import com.dalveren.app.ui.home.native_home.tracker.DailyDiscoverTracker
import com.dalveren.app.ui.home.native_home.tracker.TrackerEventSender
import com.dalveren.impression.ImpressionManager
import com.dalveren.impression.interceptor.IImpressionInterceptor
import com.dalveren.impression.interceptor.ImpressionCacheInterceptor
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.vaf.virtualview.Helper.VVImpressionCacheInterceptor
import com.dalveren.leego.vaf.virtualview.event.EventData
import com.dalveren.protocol.ads.action.TrackingOperationType

import org.json.JSONObject

class LeegoUbtReporterDelegate {

    var impressionManager: ImpressionManager? = null

    val visibilityHolder = VisibilityHolder()

    /**
     * Clears every impression cache of the manager and of its child managers.
     */
    fun clearAllImpressionCaches() {
        val manager = impressionManager ?: return
        val list = arrayListOf<IImpressionInterceptor>()
        // Child interceptors are gathered before the manager's own, so children are cleared first.
        manager.children.forEach {
            list.addAll(it.interceptors.filterIsInstance<IImpressionInterceptor>())
        }
        list.addAll(manager.interceptors.filterIsInstance<IImpressionInterceptor>())
        list.forEach { interceptor ->
            if (interceptor is ImpressionCacheInterceptor) {
                interceptor.clearCache()
            }
            if (interceptor is VVImpressionCacheInterceptor) {
                interceptor.clearImpressionCache()
            }
        }
    }

    /**
     * Clears only the impression caches that hold a "dd." key.
     */
    fun clearDdImpressionCache() {
        val manager = impressionManager ?: return
        val list = arrayListOf<IImpressionInterceptor>()
        manager.children.forEach {
            list.addAll(it.interceptors.filterIsInstance<IImpressionInterceptor>())
        }
        list.addAll(manager.interceptors.filterIsInstance<IImpressionInterceptor>())
        list.forEach { interceptor ->
            if (interceptor is VVImpressionCacheInterceptor) {
                // Only the virtual view caches that hold at least one key containing "dd." are
                // cleared; ImpressionCacheInterceptor caches are left untouched here.
                if (interceptor.cacheList.any { it.contains("dd.") }) {
                    interceptor.clearImpressionCache()
                }
            }
        }
    }

    /**
     * Reports video start/end events of a component.
     */
    fun reportVideoEvent(action: Int, data: EventData) {
        try {
            val identifier = data.mVB.ubtOperationData
            val location = getLocation(data)

            // A component with a numeric internal_id goes to the playback controller and returns;
            // tracker reporting runs only when internal_id is missing, is -1 or the cast fails.
            try {
                val componentJson = data.mVB.viewCache.componentData as JSONObject
                val internalId = componentJson.optLong("internal_id", -1)
                val nid = data.mVB.id
                // The -1 default from optLong marks an absent internal_id, so a real internal_id
                // of -1 is treated as absent too.
                if (internalId != -1L) {
                    dispatchVideoPlayback(action, internalId, nid)
                    return
                }
            } catch (ex: Exception) {
            }

            if (identifier.isNotEmpty()) {
                trackVideoPlayback(action, identifier, location)
            }
        } catch (ex: Exception) {
        }
    }

    fun dispatchVideoPlayback(action: Int, internalId: Long, nid: Int) {
        // Only 10 (start) and 11 (end) are handled; any other action does nothing.
        when (action) {
            10 -> VideoPlaybackController.instance()?.onVideoStart(internalId, nid, "onVideoStart")
            11 -> VideoPlaybackController.instance()?.onVideoEnd(internalId, nid, "onVideoEnd")
        }
    }

    fun trackVideoPlayback(action: Int, identifier: String, location: Int) {
        when (action) {
            10 -> {
                val json = JSONObject(identifier).optJSONObject("video_start")
                // A missing "video_start" object gives a null section, and no branch matches, so
                // nothing is sent.
                when (json?.optString("pageSection")) {
                    "daily_discover" -> {
                        if ("video" == json.optString("targetType") ||
                            "campaign" == json.optString("targetType")
                        ) {
                            DailyDiscoverTracker.instance.trackStartVideo(identifier, location)
                        } else {
                            DailyDiscoverTracker.instance.trackStartOther(identifier, location)
                        }
                    }
                    "shopee_live" -> {
                        TrackerEventSender.instance.sendLive(json)
                    }
                }
            }
            11 -> {
                val json = JSONObject(identifier).optJSONObject("video_end")
                when (json?.optString("pageSection")) {
                    "daily_discover" -> {
                        if ("video" == json.optString("targetType") ||
                            "campaign" == json.optString("targetType")
                        ) {
                            DailyDiscoverTracker.instance.trackEndVideo(identifier, location)
                        } else {
                            DailyDiscoverTracker.instance.trackEndOther(identifier, location)
                        }
                    }
                    "shopee_live" -> {
                        TrackerEventSender.instance.sendLive(json)
                    }
                    else -> {
                        TrackerEventSender.instance.sendLive(JSONObject(identifier))
                    }
                }
            }
        }
    }

    internal fun reportClick(json: JSONObject) {
        // An empty JSON object sends neither the click event nor the ads click.
        if (json.length() > 0) {
            try {
                if (json.optString("targetType") != "tab") {
                    val copy = EventDataHelper.copyJson(json)
                    // The copy drops the cache key so the tracker payload differs from the input,
                    // and the caller's json stays unchanged.
                    copy.remove("vv_tracking_cache_key")
                    if (json.optString("targetType") == "item") {
                        // For items, tracker_id is lifted from extra.click before extra is
                        // removed; it becomes null when that path is absent.
                        copy.put("tracker_id", json.optJSONObject("extra")?.optJSONObject("click")?.opt("tracker_id"))
                        copy.remove("extra")
                    }
                    TrackerEventSender.instance.send(json = copy)
                }
            } catch (e: Exception) {
                Log.d(e)
            }

            // Kept in a separate try so a failure in the click event above does not block the ads
            // click.
            try {
                // Both snake_case and camelCase keys are accepted, with snake_case taking
                // precedence.
                val adsData = json.optJSONObject("ads_data") ?: json.optJSONObject("adsData")
                if (adsData != null) {
                    // A missing ads_type defaults to "banner", so it takes the non-item tracking
                    // path.
                    if (adsData.optString("ads_type", "banner") == "item_ads") {
                        AdsClickTracker.instance.setAdsClick(adsData.optString("ads_click", ""))
                    } else {
                        if (ShopeeApplication.getInstance().userComponent.featureSwitchManager()
                                .isEnabled("4401f448c159f027056b88d7555e1ef5f986deab54d2738d2cd2324151cfcf80")
                        ) {
                            AdsTrackingTracker.instance.let {
                                val event = it.buildEvent(adsData)
                                it.sendEvent(event, TrackingOperationType.CLICK.value)
                            }
                        } else {
                            AdsTrackingTracker.instance.let {
                                it.enqueue(it.toEventWithType(adsData, TrackingOperationType.CLICK.value))
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Log.d(e)
            }
        }
    }

    fun getLocation(data: EventData): Int {
        return try {
            val reportJson = data.mVB.viewCache.componentData as JSONObject
            // Returns -1 when location is absent or componentData is not a JSONObject.
            reportJson.optInt("location", -1)
        } catch (e: Exception) {
            -1
        }
    }

    @Keep
    fun onDDAutoRefreshTriggered(event: Event) {
        if (!refreshDisabled) {
            clearDdImpressionCache()
            ItemCardDreReporter.instance.report(111.0)
        }
    }

    @Keep
    fun onHomeTabRefreshTriggered(event: Event) {
        if (!refreshDisabled) {
            clearAllImpressionCaches()
            ItemCardDreReporter.instance.report(112.0)
        }
    }

    @Keep
    fun onHomeTabVisibilityChanged(event: Event) {
        val visibleArg = event.args.getOrDefault("visible", null)
        if (visibleArg == "true") {
            // When either flag is set and the home tab is not marked visible, the caches are kept
            // and only the 115 report is sent; the early return also skips setVisible on the
            // impression manager.
            if (refreshDisabled || anrFixOptimized) {
                if (!homeTabVisible) {
                    ItemCardDreReporter.instance.report(115.0)
                    return
                }
            }
            clearAllImpressionCaches()
            ItemCardDreReporter.instance.report(113.0)
        }
        // Runs for both "true" and "false"; any other or missing value sets the manager invisible.
        impressionManager?.setVisible(
            event.args.getOrDefault("visible", null) == "true"
        )
    }

    companion object {
        /**
         * Computed once when the companion is first touched, so later toggle or config changes
         * take effect only after a process restart.
         */
        val refreshDisabled = DreFeatureToggle.instance.isFeatureOn(
            "clearImpressionCache"
        ) && when (ItemCardDre.instance.mode) {
            "on", "off" -> true
            else -> false
        } || ShopeeTaskConfig.get(ShopeeApplication.getInstance())
            .getBoolean("anr_fix_clear_cache", false)

        val anrFixOptimized = StabilityConfig.getString(
            "anr_fix_clear_cache"
        ) == "opt"

        internal var homeTabVisible = false

        fun setHomeTabVisible(visible: Boolean) {
            homeTabVisible = visible
        }
    }

}
