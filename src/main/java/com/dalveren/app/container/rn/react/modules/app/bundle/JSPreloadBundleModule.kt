package com.dalveren.app.container.rn.react.modules.app.bundle

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.app.container.rn.decouple.RNDecoupler
import com.dalveren.app.container.rn.perf.CartOptimisationConfig
import com.dalveren.app.container.rn.perf.JSPreloadDelay
import com.dalveren.app.container.rn.perf.JSPreloadDelayTask
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.app.infra.performance.api.PerformanceApi
import com.dalveren.app.infra.performance.api.track.PerformanceTracker
import com.dalveren.app.infra.utils.LockedServiceKey
import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider
import com.dalveren.luban.LuBanSDK
import com.dalveren.rncompat.compat.CompatReactContext
import com.dalveren.rncompat.compat.CompatReactContextBaseJavaModule
import com.dalveren.threadpool.ThreadPoolType
import java.util.concurrent.TimeUnit

@ReactModule(name = "JSPreloadBundleModule")
class JSPreloadBundleModule(
    reactContext: CompatReactContext
): CompatReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return "JSPreloadBundleModule"
    }

    /**
     * The extended constant set is read only when the remote flag is on, with true as default;
     * otherwise only the two preload flags are exposed.
     */
    override fun getConstants(): MutableMap<String, Any> = if (StabilityConfigProvider.getInstance().getBoolean(
            "add_deeplink_constants",
            "shopee_performance-android",
            null,
            true
        )
    ) {
        HashMap<String, Any>(
            mapOf(
                "delay_js_preload" to JSPreloadDelay.isEnable(),
                "order.cart_optimisation_android" to CartOptimisationConfig.isEnabled(),
                "is_deeplink" to RNDecoupler.shopeeTaskHelper.isDeeplink(),
                "deeplink_page_type" to RNDecoupler.redirectConfigs.getDeeplinkPageType().name,
                "lifecycle_channel_page_type" to RNDecoupler.redirectConfigs.getLifecycleChannelPageType(),
                "attach_base_context_timestamp" to (PerformanceApi.get(
                    PerformanceTracker::class.java
                )?.getAttachBaseContextTimestamp() ?: 0L),
                "isReportLCP" to LuBanSDK.lcp().isLcpTaskRunning(),
                "onetimeline_live_tracker" to StabilityConfigProvider.getInstance().getString(
                    "onetimeline_live_tracker",
                    null,
                    ""
                ),
            )
        ).apply {
            // The map is turned into a string only in debug builds and the result is dropped, so
            // release builds skip the work.
            if (BuildConfig2.DEBUG) {
                toString()
            }
        }
    } else {
        hashMapOf(
            "delay_js_preload" to JSPreloadDelay.isEnable(),
            "order.cart_optimisation_android" to CartOptimisationConfig.isEnabled()
        )
    }

    @ReactMethod
    fun runJSPreload(promise: Promise) {
        JSPreloadDelay.run {
            if (isEnable()) {
                val callback = DelayedPreloadCallback(promise)
                // Registering before reading preloadTaskChecked means a callback added just as the
                // check finishes is either run by whoever drains the list or by the branch below.
                callbackList.add(callback)
                if (preloadTaskChecked.get()) {
                    // Only the side that removes the callback from the list runs it, so the
                    // promise is resolved at most once.
                    if (callbackList.remove(callback)) {
                        callback.executeCallbackOnce()
                    }
                } else {
                    log("enable delay, will callback later")
                    val delayTimeSeconds = delayConfig.delayTimeSeconds
                    // A zero or negative delay schedules no task, and the callback waits until
                    // something else drains the list.
                    if (delayTimeSeconds > 0L) {
                        // Run JSPreloadDelayTask on the IO pool once the configured delay has passed
                        val taskExecutorProvider = LockedServiceKey.getTaskExecutorProvider()
                        // When either the executor provider or the task is missing, nothing is
                        // scheduled and the callback stays pending.
                        if (taskExecutorProvider != null) {
                            val task = taskExecutorProvider.newTask(ThreadPoolType.IO)
                            if (task != null) {
                                task.delay = delayTimeSeconds
                                task.timeUnit = TimeUnit.SECONDS
                                task.runnable = JSPreloadDelayTask()
                                task.execute()
                            }
                        }
                    }
                }
            } else {
                log("not enable delay, restore immediately")
                // With delay off the promise is answered at once and never enters the list.
                DelayedPreloadCallback(promise).executeCallbackOnce()
            }
        }
    }
}
