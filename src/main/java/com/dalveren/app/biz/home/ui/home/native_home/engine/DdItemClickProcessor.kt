package com.dalveren.app.biz.home.ui.home.native_home.engine

import androidx.core.app.ActivityOptionsCompat

import com.ixtefen.android.appkit.logging.Log
import com.google.gson.JsonObject
import com.dalveren.app.biz.home.ui.home.native_home.NativeHomeView
import com.dalveren.app.biz.home.ui.home.native_home.comps.ComponentConfigure
import com.dalveren.app.biz.home.ui.home.native_home.engine.dd_handlers.DDViewType
import com.dalveren.app.biz.home.ui.home.native_home.engine.dd_handlers.DailyDiscoveryClickHandler
import com.dalveren.app.biz.home.ui.home.native_home.experiment.HomepageABExperimentManager
import com.dalveren.app.biz.home.ui.home.native_home.tracker.HomepageErrorTracker
import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.quadetix.QuadetixTabHelper
import com.dalveren.leego.vaf.virtualview.event.EventData
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor
import com.dalveren.luban.LuBanSDK
import com.dalveren.navigator.options.PushOption
import com.dalveren.app.infra.GsonProvider
import com.dalveren.app.infra.utils.apm.utils.JsonParseUtil

import org.json.JSONObject

class DdItemClickProcessor(
    val engine: NativeHomeEngine
) : IEventProcessor {
    override fun process(data: EventData?): Boolean {
        // A null event is reported as handled, so nothing else acts on it.
        if (data == null) return true
        // Every registered processor sees the event first and their results are ignored; routing
        // below still runs.
        engine.eventProcessors.forEach {
            it.process(data)
        }
        val viewType = data.mVB?.name ?: ""
        val viewHandler = InvokeViewClickHandler(data)
        // Organic items always go to DailyDiscoveryClickHandler, and a missing in-progress flag is
        // only reported, not used to stop the click.
        if (viewType == DDViewType.ORGANIC.viewName) {
            if (!DailyDiscoveryClickHandler.isClickInProgress) {
                LuBanSDK.nonFatal().reportException(NativeHomeEngine.staleViewHolderException)
                HomepageErrorTracker.report(
                    12,
                    null,
                    "dd_item_click_no_handler",
                    "stale viewholder issue",
                    null,
                    null
                )
                HomepageLogUtil.log("$viewType stale viewholder issue")
            }
            if (viewHandler(DailyDiscoveryClickHandler.INSTANCE)) {
                return true
            }
        } else {
            // Labelled run lets a matched but declining handler stop the search and fall through
            // to URL routing, while a passing one returns from process.
            run compute@{
                DDViewType.values().forEach forEach@{ handler ->
                    if (handler.viewName == viewType) {
                        val pass = handler.handler?.let { viewHandler(it) } ?: false
                        if (pass) {
                            return true     //close the whole process function
                        }
                        return@compute      //close the compute function
                    }
                }
            }
        }

        // An organic item whose handler declines also reaches here with its own action URL.
        var actionUrl = data.mVB.action
        try {
            // Quadetix tab links skip blocking, fallback and animation handling; the helper's result
            // is returned directly.
            if(actionUrl.contains("n/MAIN_PAGE?tabapprl=n/QUADETIX")) {
                return QuadetixTabHelper.openTrustedApprl(actionUrl)
            }
            // With no action URL, the path comes from mcClickAction's params; any parse error
            // leaves actionUrl as it was.
            if (actionUrl.isEmpty() && !data.mVB.mcClickAction.isNullOrEmpty()) {
                actionUrl = JSONObject(data.mVB.mcClickAction.orEmpty())
                    .optJSONObject("params")?.optString("path", "").orEmpty()
            }
        } catch (e: Exception) {
        }
        val blockUtil = NativeHomeEngine.urlFilter
        val fallback = data.mVB.actionParam
        val viewBase = data.mVB
        // UnifyMergePage links are refused while background prefetch is on and no prefetch result
        // exists yet, so the click returns false.
        if (!actionUrl.isNullOrEmpty()
            && !(HomepageABExperimentManager.getHomepagePrefetchBgThread()
                    && actionUrl.contains("n/UnifyMergePage") && NativeHomeView.prefetchResult == null)
            && !blockUtil.isBlocked(actionUrl)
        ) {
            //跳转埋点
            Log.log("actionUrl = $actionUrl")
            var fallbackUrl: String? = ""
            // Bad or missing actionParam JSON yields empty params and no fallback URL instead of
            // throwing.
            val params =
                fallback?.runCatching {
                    GsonProvider.getGson().fromJson(fallback, JsonObject::class.java).also { s ->
                        fallbackUrl = JsonParseUtil.getString(s, "fallback", "")
                    }
                }?.getOrNull() ?: JsonObject()
            val checkedFallbackUrl = fallbackUrl
            // A fallback is used only when it is set and not blocked; in that case params and
            // animation options are not passed.
            if (!checkedFallbackUrl.isNullOrEmpty() && !blockUtil.isBlocked(checkedFallbackUrl)) {
                ComponentConfigure.openAppRLWithFallback(actionUrl, checkedFallbackUrl)
            } else {
                var options: PushOption = PushOption.defaultOption()
                viewBase?.let { vb ->
                    if (HomepageABExperimentManager.enableHomePageAnimation &&
                        vb.name in listOf("video_item", "video_item_action")
                    ) {
                        val loc = IntArray(2)
                        vb.nativeView.getLocationOnScreen(loc)
                        // Scale-up starts at the view's left edge when its screen x is less than
                        // its width, otherwise at its horizontal middle; e.g. width 400 at x 500
                        // starts at x 200.
                        val activityOpt = ActivityOptionsCompat.makeScaleUpAnimation(
                            vb.nativeView,
                            if (loc[0] < vb.width) 0 else vb.width / 2,
                            0,
                            vb.width / 2,
                            vb.height / 2
                        )

                        options = PushOption.builder().apply {
                            activityOptions = activityOpt
                        }.build()
                    }
                }

                ComponentConfigure.openAppRL(actionUrl, params, options)
            }
            return true
        }
        return false
    }
}
