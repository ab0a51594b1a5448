package com.dalveren.app.biz.home.ui.home.native_home.engine.delegate

import android.os.SystemClock
import androidx.annotation.Keep
import com.ixtefen.android.appkit.logging.Logger
import com.google.gson.JsonObject
import com.dalveren.adstracking.UniqueIdGenerator
import com.dalveren.app.biz.home.dagger.HomeComponents
import com.dalveren.app.biz.home.ui.home.native_home.engine.DailyDiscoveryConfig
import com.dalveren.app.biz.home.ui.home.native_home.engine.JsonArrayValuesHolder
import com.dalveren.app.biz.home.ui.home.native_home.monitor.HomepageLaunchMonitor
import com.dalveren.app.biz.home.ui.home.native_home.tracker.AdsClickHandler
import com.dalveren.app.biz.home.ui.home.native_home.tracker.BaseTracker
import com.dalveren.app.biz.home.ui.home.native_home.tracker.DailyDiscoverTracker
import com.dalveren.app.biz.home.ui.home.native_home.tracker.ImpressionTracker
import com.dalveren.app.biz.home.ui.home.native_home.tracker.TrackerApi
import com.dalveren.app.biz.home.ui.home.native_home.tracker.TrackingBannerFactory
import com.dalveren.impression.ImpressionManager
import com.dalveren.impression.interceptor.ImpressionInterceptor
import com.dalveren.impression.interceptor.TrackedCacheInterceptor
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.vaf.virtualview.Helper.VVImpressionCacheInterceptor
import com.dalveren.protocol.ads.action.TrackingOperationType
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Routes home UBT clicks, video start/end events and home-tab refresh or visibility events to the
 * trackers and the impression manager.
 */
class LeegoUbtReporterDelegate {

    companion object {
        var isTrackingEnabled = false

        /**
         * Forwards every TrackerApi call unchanged to BaseTracker so a single shared instance can
         * be handed to ImpressionTracker.
         */
        class TrackerForwarder : TrackerApi {
            val tracker = BaseTracker

            override fun trackClick(pageType: String, pageSection: String, targetType: String, operation: String, data: JsonObject) {
                tracker.trackClick(pageType, pageSection, targetType, operation, data)
            }

            override fun trackClick(type: String?, data: JSONObject?) {
                tracker.trackClick(type, data)
            }

            /**
             * Returns the same object it was given, so any common fields BaseTracker adds show up
             * in the caller's object.
             */
            override fun appendCommonTrackingData(data: JSONObject, isCommon: Boolean?): JSONObject {
                tracker.appendCommonTrackingData(data, isCommon)
                return data
            }

            override fun trackImpression(pageType: String, pageSection: String, targetType: String, operation: String, dataList: List<JsonObject>?) {
                tracker.trackImpression(pageType, pageSection, targetType, operation, dataList)
            }

            override fun trackOperation(
                pageType: String,
                pageSection: String,
                targetType: String,
                operation: String,
                operationType: String,
                data: JsonObject,
                extra: JSONObject?,
            ) {
                tracker.trackOperation(pageType, pageSection, targetType, operation, operationType, data, extra)
            }

            companion object {
                @JvmField
                val instance = TrackerForwarder()
            }
        }

        /**
         * Evaluated once on first use; later calls to isEnabled return the cached value.
         */
        val enabledFlag = lazy(FixCacheImpressionSetter())
        fun isEnabled(): Boolean {
            return enabledFlag.value
        }
    }


    var impressionManager: ImpressionManager? = null
    val statusBarElements = StatusBarElements()

    fun reportClick(obj: JSONObject) {
        // An empty object carries nothing to report, so neither the UBT click nor the ads click is
        // sent.
        if (obj.length() <= 0) return
        // Stays null for tab clicks and for clicks without a first ads item, so the ads click
        // below then carries a null unique_id.
        var traceId: String? = null

        try {
            if (obj.optString("targetType") != "tab") {
                // Shallow copy over all top-level keys, so removing keys from clickObj leaves obj
                // intact, but nested objects are shared.
                val clickObj = JSONObject(obj, JsonArrayValuesHolder.toStringArray(obj.names()))
                clickObj.remove("vv_tracking_cache_key")
                if (obj.optString("targetType") == "item") {
                    val extra = obj.optJSONObject("extra")
                    val click = extra?.optJSONObject("click")
                    val trackerId = click?.opt("tracker_id")
                    // For item clicks, extra.click.tracker_id is lifted to the top level and the
                    // rest of extra is dropped.
                    clickObj.put("tracker_id", trackerId)
                    clickObj.remove("extra")
                }

                val adsInfo = obj.optJSONObject("ads_info")
                val firstItem = adsInfo?.optJSONArray("items")?.optJSONObject(0)
                if (firstItem != null && firstItem.length() != 0) {
                    val targetType = obj.optString("targetType")

                    firstItem.put("ads_operation", TrackingOperationType.CLICK.value)

                    // The same traceId is written into the UBT click here and into the ads click
                    // below, which ties the two reports together.
                    traceId = UniqueIdGenerator.generate(
                        HomeComponents.getHomeComponent().deviceStore.deviceId,
                        targetType,
                    )
                    firstItem.put("unique_id", traceId)

                    firstItem.put("view_session_id", DailyDiscoveryConfig.viewSessionId)

                    val clickObjAdsInfo = clickObj.optJSONObject("ads_info")
                    // Because of the shallow copy, firstItem is usually already this same object;
                    // the put keeps index 0 pointing at the updated item either way.
                    clickObjAdsInfo?.optJSONArray("items")?.put(0, firstItem)
                }

                ImpressionTracker.track(TrackerForwarder.instance, data = clickObj)
            }
        } catch (e: Exception) {
            Logger.error(e)
        }


        // Kept in its own try so a failure in the UBT click above does not stop the ads click.
        try {
            // Both snake_case and camelCase keys are accepted, and ads_data wins when both are
            // present.
            var adsData = obj.optJSONObject("ads_data")
            if (adsData == null) {
                adsData = obj.optJSONObject("adsData")
            }

            if (adsData == null) return

            // A missing ads_type counts as banner.
            val isItemAds = adsData.optString("ads_type", "banner") == "item_ads"

            // && binds tighter than ||, so item ads always take this path, and other ads take it
            // only when both ads_info and ads_click exist.
            if (isItemAds || obj.optJSONObject("ads_info") != null && adsData.optJSONObject("ads_click") != null) {
                val adsClick = adsData.optJSONObject("ads_click")

                if (adsClick != null) {
                    val adsKeys = listOf("livestreams", "items", "videos")

                    for (adsKey in adsKeys) {
                        val firstAds = adsClick.optJSONArray(adsKey)?.optJSONObject(0)
                        firstAds?.put("unique_id", traceId)
                    }

                    adsClick.optJSONObject("banner")?.put("unique_id", traceId)
                }

                // If adsClick is null this removes the key, and the handler then gets an empty
                // string.
                adsData.put("ads_click", adsClick)

                AdsClickHandler.handleClick(adsData.optString("ads_click", ""))
                return
            }

            val banner = TrackingBannerFactory.createBanner(traceId, adsData)
            val operationType = TrackingOperationType.CLICK.value
            val pageType = obj.optString("pageType")
            val pageSection = obj.optString("pageSection")
            // The banner operation is reported asynchronously on the factory's scope, after this
            // method has already returned.
            TrackingBannerFactory.scope.launch {
                banner.trackOperation(
                    operationType,
                    pageType,
                    pageSection,
                )
            }


        } catch (e: Exception) {
            Logger.error(e)
        }


    }

    fun clearImpressionCache2() {

        // Only the first clean time is recorded; later clears leave it unchanged.
        if (HomepageLaunchMonitor.imprCacheCleanTs == 0L) {
            HomepageLaunchMonitor.imprCacheCleanTs = SystemClock.uptimeMillis()
        }

        HomepageLaunchMonitor.logInfo("ImpressionManager onImpressionCacheClean")

        // Walks the interceptors of the root manager and of each child manager; both cache kinds
        // are cleared.
        impressionManager?.let { manager ->
            val allInterceptors = manager.childManagers.flatMap { it.interceptors }
                .filterIsInstance<ImpressionInterceptor>() +
                    manager.interceptors
                        .filterIsInstance<ImpressionInterceptor>()
            for (interceptor in allInterceptors) {
                if (interceptor is TrackedCacheInterceptor) {
                    interceptor.trackedCache.clear()
                }
                if (interceptor is VVImpressionCacheInterceptor) {
                    interceptor.clearImpressionCache()
                }
            }
        }
    }



    fun reportVideoEvent(eventType: Int, location: Int, json: String) {
        when (eventType) {
            // 10 is video start, as sent by VideoStartEventProcessor.
            10 -> {
                val videoObj = JSONObject(json).optJSONObject("video_start")
                val pageSection = videoObj?.optString("pageSection")

                when (pageSection) {
                    "live_video_merge_module", "shopee_live" ->
                        TrackerForwarder.instance.tracker.trackEvent(videoObj)
                    "daily_discover" -> {
                        // Video and campaign cards pass false, every other daily_discover target
                        // passes true.
                        if (videoObj?.optString("targetType") == "video" || videoObj?.optString("targetType") == "campaign") {
                            DailyDiscoverTracker.startVideo(json, false, location)
                        } else {
                            DailyDiscoverTracker.startVideo(json, true, location)
                        }
                    }
                }
            }
            // 11 is video end, as sent by VideoEndEventProcessor; unlike start, unknown sections
            // are still tracked with the whole payload.
            11 -> {
                val videoObj = JSONObject(json).optJSONObject("video_end")
                val pageSection = videoObj?.optString("pageSection")
                when (pageSection) {
                    "live_video_merge_module", "shopee_live" ->
                        TrackerForwarder.instance.tracker.trackEvent(videoObj)
                    "daily_discover" -> {
                        if (videoObj?.optString("targetType") == "video" || videoObj?.optString("targetType") == "campaign") {
                            DailyDiscoverTracker.endVideo(json, false, location)
                        } else {
                            DailyDiscoverTracker.endVideo(json, true, location)
                        }
                    }
                    else -> TrackerForwarder.instance.tracker.trackEvent(JSONObject(json))
                }
            }
        }
    }

    /**
     * 监听dd/hp page tab 发生refresh
     * 需要清除dd的impressionapi的缓存
     */
    @Keep
    fun onDDAutoRefreshTriggered(event: Event) {

        impressionManager?.let { manager ->
            val allInterceptors = manager.childManagers.flatMap { it.interceptors }
                .filterIsInstance<ImpressionInterceptor>() +
                    manager.interceptors
                        .filterIsInstance<ImpressionInterceptor>()
            for (interceptor in allInterceptors) {


                if (interceptor is VVImpressionCacheInterceptor) {
                    // Only interceptors holding a cache key with "dd." are cleared, which leaves
                    // the caches of other components intact.
                    if (interceptor.cacheList.any { it.contains("dd.") }) {
                        interceptor.clearImpressionCache()  //清除dd component的上报缓存
                    }

                }
            }
        }


    }

    @Keep
    fun onHomeTabRefreshTriggered(event: Event) {
        // Every refresh time is recorded, whatever the flag says.
        HomepageLaunchMonitor.homeTabRefreshList.add(SystemClock.uptimeMillis())
        if (isEnabled()) {
            // Both branches clear all caches the same way.
            clearImpressionCache2()
        } else {
            clearImpressionCache2()
        }
    }

    @Keep
    fun onHomeTabVisibilityChanged(event: Event) {
        if (isEnabled()) {
            // When the flag is on, visibility is forwarded only while tracking is enabled, and
            // caches are cleared on hide.
            if (isTrackingEnabled) {
                HomepageLaunchMonitor.onImpressionVisibilityChanged(event.args["visible"] == "true")
                impressionManager?.onVisibilityChanged(event.args["visible"] == "true")

                // Clear cache when tab becomes invisible
                if (event.args["visible"] != "true") {
                    clearImpressionCache2()
                }
            }
        } else {
            // When the flag is off, caches are cleared on show instead, before the manager is told
            // about the change.
            if (event.args["visible"] == "true") {
                clearImpressionCache2()
            }

            HomepageLaunchMonitor.onImpressionVisibilityChanged(event.args["visible"] == "true")
            impressionManager?.onVisibilityChanged(event.args["visible"] == "true")
        }
    }
}
