package com.dalveren.app.container.rn.react.perf

import android.os.SystemClock
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.shopee.react.ReactInstanceManager as ShopeeReactInstanceManager
import com.facebook.shopee.react.bridge.ReactContext
import com.facebook.shopee.react.fabric.BindingImpl
import com.dalveren.app.application.schedule.ScheduleType
import com.dalveren.app.application.schedule.TaskScheduleService
import com.dalveren.app.container.rn.api.RnBundleService
import com.dalveren.app.container.rn.api.RnConfigService
import com.dalveren.app.container.rn.application.RNHomePageLaunch
import com.dalveren.app.container.rn.decouple.RNDecoupler
import com.dalveren.app.container.rn.react.context.MultiContextManager
import com.dalveren.app.container.rn.react.perf.RNContainerOptHelper.PreCreateRNContextConfig
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.app.infra.performance.api.PerformanceApi
import com.dalveren.app.infra.performance.api.track.PerformanceTracker
import com.dalveren.app.infra.utils.AppLaunchTimeProvider
import com.dalveren.app.infra.utils.TaskExecutorProvider
import com.dalveren.app.network.api.OkHttpClientService
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.threadpool.ThreadPoolType
import java.util.concurrent.atomic.AtomicBoolean

object ReactPreCreateHelper {
    @JvmField val preCreateContextStarted = AtomicBoolean(false)
    @JvmField val preloadBundleStarted     = AtomicBoolean(false)
    @JvmField val rn63ContextStarted       = AtomicBoolean(false)
    @JvmField val preCreateV2Started       = AtomicBoolean(false)
    @JvmField val warmUpStarted            = AtomicBoolean(false)

    // ---- 核心预创建入口 ----
    fun preCreateContextForRN(
        config: PreCreateRNContextConfig,
        other: Int
    ) {
        if (preCreateContextStarted.get()) {
            logStep("preCreateContextForRN: has pre create context")
            return
        }
        // The get() check and this set are separate steps, so two threads arriving together can
        // both pass the check and both run the pre-create.
        preCreateContextStarted.compareAndSet(false, true)
        logStep("preCreateContextForRN:$config")

        logStep("warmUp task enter")
        try {
            logStep("warmUp task start")
            getPerformanceTracker()?.start("pre_create_react_context")
            if (config.setupOkHttpClientConfig) {
                ServiceRouter.getService(OkHttpClientService::class.java)?.setup()
            }
            if (config.enablePreLoadBaseBundle) {
                preloadBaseBundle()
            }
            val rnService = ServiceRouter.getService(RnConfigService::class.java)
            if (rnService == null) {
                logStep("precreate failed, rnContextService is null")
                // Returning here skips the end() call, so the "pre_create_react_context" tracking
                // span stays open.
                return
            }
            createContextByStrategy(rnService, config)
            // Not reached when createContextByStrategy throws; the catch below only logs.
            getPerformanceTracker()?.end("pre_create_react_context")
        } catch (e: Exception) {
            logStep("warmUp task error: msg:${e.message}, content: $e")
        }
    }

    fun createContextByStrategy(
        rnService: RnConfigService,
        config: PreCreateRNContextConfig
    ) {
        val strategy = resolveOtherContextStrategy()
        // Start and end are back to back, so this span only records which strategy was chosen, not
        // any time spent.
        getPerformanceTracker()?.start("other_context_strategy_$strategy")
        getPerformanceTracker()?.end("other_context_strategy_$strategy")

        when(strategy) {
            1 -> {
                // Strategies 1 and 2 always create the V2 context first, passing fromEntrance =
                // true so it is created on this thread.
                preCreateReactInstanceV2(config, true)
                val reactInstanceManager = getReactInstanceManager(rnService)
                logStep("warmUp task end")
                if (config.enableCreateContextInAsyncThread) {
                    createContextInBackground(reactInstanceManager)
                } else {
                    UiThreadUtil.runOnUiThread(ReactInstanceRunnable(reactInstanceManager))
                }
            }
            2 -> {
                preCreateReactInstanceV2(config, true)
                getReactInstanceManager(rnService)
                // Strategy 2 fetches the main manager but does not create its context; the RN63
                // start is left to scheduleRn63Start.
                scheduleRn63Start()
            }
            else -> {
                // 默认：按需预创建 V2，并创建 Context
                if (rnService.enableMultiContext()) {
                    val mainRunnable = PreCreateConfigRunnable(config)
                    val scheduleService = ServiceRouter.getService(TaskScheduleService::class.java)
                    if (scheduleService != null) {
                        scheduleService.execute(ScheduleType.URGENT, "ShopeeTaskPreCreateHelper.preCreateContextForRNV2", mainRunnable)
                    } else {
                        // Without a schedule service the task goes to the CPU pool; the !! throws
                        // if no executor exists, which the outer catch in preCreateContextForRN
                        // logs.
                        TaskExecutorProvider.get()!!.getTask(ThreadPoolType.CPU).apply {
                            callback = RunnableJobTask(mainRunnable)
                            start()
                        }
                    }
                }
                val reactInstanceManager = getReactInstanceManager(rnService)
                logStep("warmUp task end")
                if (config.enableCreateContextInAsyncThread) {
                    createContextInBackground(reactInstanceManager)
                } else {
                    UiThreadUtil.runOnUiThread(ReactInstanceRunnable(reactInstanceManager))
                }
            }
        }
    }

    // ---- 对外扩展 API ----
    fun preCreateRn63Context(
        reactInstanceManager: ReactInstanceManager,
        scene: String
    ) {
        getPerformanceTracker()?.start("pre_create_rn63_after_rn73_$scene")
        if (RNContainerOptHelper.preCreateConfig.value.enableCreateContextInAsyncThread) {
            createContextInBackground(reactInstanceManager)
        } else {
            UiThreadUtil.runOnUiThread(ReactContextWarmupTask(reactInstanceManager))
        }
        getPerformanceTracker()?.end("pre_create_rn63_after_rn73_$scene")
    }

    // ---- Bundle 相关 ----
    fun preLoadBundleRn73() {
        // Only the first call loads the bundle; repeats return without tracking or scheduling.
        if (!preloadBundleStarted.compareAndSet(false, true)) return
        getPerformanceTracker()?.start("pre_load_bundle_rn73_first")

        ServiceRouter.getService(RnBundleService::class.java)?.loadBundle(
            RNHomePageLaunch(),
            true,
            "@shopee-rn/lucky-video/BGB_VIDEO_PAGE_MERGE_TAB"
        )

        getPerformanceTracker()?.end("pre_load_bundle_rn73_first")
        scheduleRn63Start()
    }

    fun preloadBaseBundle() {
        val runnable = PreloadBaseBundleTask()
        val scheduleService = ServiceRouter.getService(TaskScheduleService::class.java)
        if (scheduleService != null) {
            scheduleService.execute(ScheduleType.URGENT, "ShopeeTaskPreCreateHelper.preloadBundle", runnable)
        } else {
            // Unlike the multi-context path, a missing executor here quietly skips the preload.
            TaskExecutorProvider.get()?.getTask(ThreadPoolType.CPU)
                ?.apply {
                    callback = RunnableJobTask(runnable)
                    start()
                }
        }
    }

    // ---- RN73 启动后，RN63 的初始化调度 ----
    fun scheduleRn63Start() {
        // Only the first caller schedules the RN63 start; later calls from preLoadBundleRn73 or
        // strategy 2 return here, even if the V2 manager below turns out to be null.
        if (!rn63ContextStarted.compareAndSet(false, true)) return
        val rn73 = (if (MultiContextManager.isReactInstanceManagerV2Initialized()) MultiContextManager.reactInstanceManagerV2 else null) ?: return
        // A negative configured delay is treated as 0, e.g. -1 gives no delay while 300 stays 300
        // ms.
        val delayMs = MultiContextManager.multiContextConfig.getRN63StartDelay().takeIf { it >= 0 } ?: 0
        val callback = RunOnJsQueueAction(DelayedRnCreateTask(delayMs.toLong()))
        ContextInitListener(
            manager = rn73,
            callback = { callback.invoke(it) }
        ).also { rn73.addReactInstanceAsyncEventListener(it) }
            .let {
                // If the V2 context already exists, the listener would never fire, so it is
                // removed and the callback runs at once; the flag set above keeps this from
                // running twice.
                rn73.currentReactContext?.let { ctx ->
                    rn73.removeReactInstanceAsyncEventListener(it)
                    callback.invoke(ctx)
                }
            }
    }

    // ---- V2 版本的预创建 ----
    fun preCreateReactInstanceV2(config: PreCreateRNContextConfig, fromEntrance: Boolean) {
        getPerformanceTracker()?.start("pre_create_react_instance_manager_v2")
        val v2 = if (MultiContextManager.isReactInstanceManagerV2Initialized()) MultiContextManager.reactInstanceManagerV2 else null
        getPerformanceTracker()?.end("pre_create_react_instance_manager_v2")

        v2?.let {
            // 初始化 Context
            if (fromEntrance || config.enableCreateContextInAsyncThread) {
                logStep("create context start v2")
                // Guards against starting the initial context twice when another path already
                // began creating it.
                if (!it.hasStartedCreatingInitialContext()) {
                    it.createReactContextInBackground()
                }
                logStep("create context end v2")
            } else {
                UiThreadUtil.runOnUiThread(CreateContextTask(it))
            }

            // FabricPreload（可选）
            if (MultiContextManager.multiContextConfig.enablePreloadSo() &&
                MultiContextManager.multiContextConfig.enableFabricRender()) {
                // Loading the class ahead of time moves its static setup off the first Fabric
                // render; this only runs when both so preload and Fabric render are enabled.
                Class.forName(BindingImpl::class.java.name)
            }
        }
    }

    // ---- 工具 ----
    fun createContextInBackground(reactInstanceManager: ReactInstanceManager) {
        logStep("create context start")
        // Same guard as for V2: an instance whose initial context is already being created is left
        // alone.
        if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
            reactInstanceManager.createReactContextInBackground()
        }
        logStep("create context end")
    }

    fun getReactInstanceManager(
        rnService: RnConfigService
    ): ReactInstanceManager {
        getPerformanceTracker()?.start("pre_create_react_instance_manager")
        val mgr = rnService.reactInstanceManager
        getPerformanceTracker()?.end("pre_create_react_instance_manager")
        return mgr
    }

    fun logStep(msg: String) {
        if (!BuildConfig2.FOR_PUBLIC) {
            // The elapsed time since launch is computed only in non-public builds; msg itself is
            // not used.
            val time = SystemClock.uptimeMillis() - AppLaunchTimeProvider.getsStartTime()
        }
    }

    fun getPerformanceTracker() =
        PerformanceApi.getService(PerformanceTracker::class.java)

    /** 上下文初始化后移除自身并回调 */
    class ContextInitListener(
        val manager: ShopeeReactInstanceManager,
        val callback: (ReactContext) -> Unit
    ) : ShopeeReactInstanceManager.ReactInstanceEventListener {
        override fun onReactContextInitialized(context: ReactContext?) {
            // One-shot listener: it detaches itself before calling back so later context
            // reinitialisations do not fire the callback again.
            manager.removeReactInstanceAsyncEventListener(this)
            // A null context is dropped without calling back.
            context?.let(callback)
        }
    }

    /**
     * Strategies 1 and 2 take effect only when multi-context, lucky video and pre-create are all
     * enabled; any other value, a false check or an exception while checking falls back to 0.
     */
    fun resolveOtherContextStrategy(): Int {
        val strategy = MultiContextManager.multiContextConfig.getOtherContextStrategy()
        return when (strategy) {
            1, 2 -> {
                val lazy = runCatching {
                    ServiceRouter.getService(RnConfigService::class.java)?.enableMultiContext() == true &&
                            MultiContextManager.multiContextConfig.enableLuckyVideo() &&
                            RNDecoupler.shopeeTaskHelper.isPreCreateEnabled()
                }.getOrDefault(false)
                // Returning 0 sends createContextByStrategy to its default branch.
                if (lazy) strategy else 0
            }
            else -> 0
        }
    }
}
