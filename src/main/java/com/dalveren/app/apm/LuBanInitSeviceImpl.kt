package com.dalveren.app.apm

import android.app.Application
import android.os.SystemClock
import androidx.annotation.Keep
import com.dalveren.alpha.alphastart.aspect.AlphaStartAspect
import com.dalveren.app.application.schedule.ScheduleType
import com.dalveren.app.application.schedule.TaskScheduleService
import com.dalveren.app.apm.stacklens.StackLensGuard
import com.dalveren.app.biz.apm.api.ApmConfigPayload
import com.dalveren.app.biz.apm.api.service.ApmService
import com.dalveren.app.biz.home.api.HomepagePreloadServiceProvider
import com.dalveren.app.biz.launch.api.LaunchApiLocator
import com.dalveren.app.biz.launch.api.autotest.AutoTestController
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.infra.utils.AppTimeUtils
import com.dalveren.app.infra.utils.apm.anr.AnrLifecycleCallbacks
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.luban.LuBanSDK
import com.dalveren.luban.api.stacklens.StackLensEngineConfig
import com.dalveren.luban.api.stacklens.StackLensExportConfig
import com.dalveren.luban.api.stacklens.StackLensTraceConfig
import com.dalveren.luban.toggle.LuBanToggles
import com.dalveren.threadpool.ThreadPoolHolder
import com.dalveren.threadpool.ThreadPoolType
import org.json.JSONException
import org.json.JSONObject

@Keep
class LuBanInitSeviceImpl : ApmService {

    companion object {
        private const val TAG_UI_CONFIG = "LuBanInitSeviceImpl"
        private const val TAG_APM_CONFIG = "ShopeeApmConfigTask"

        /**
         * Default minimum gap between risky trace starts, 43200000 ms, which is 12 hours.
         */
        private const val RISK_OP_LAST_START_MIN_INTERVAL = 43200000L

        @Volatile
        private var currentBusinessId: ApmService.BusinessId =
            ApmService.BusinessId.Home
    }

    override var businessId: ApmService.BusinessId
        get() = currentBusinessId
        set(value) {
            currentBusinessId = value
        }

    override fun getEnableReflectV2(): Boolean {
        return ApmSwitches.reflectV2Lazy.value
    }

    private fun initSdkForApmConfigTask(inMainProcess: Boolean) {
        Thread.currentThread().name
        LuBanMgr.initSDK()
    }

    private fun riskOpCanStart(app: Application): Boolean {
        // With no config store, no start is ever allowed.
        val sp = ApmConfigStore.from(app) ?: return false

        val lastStartTime = sp.prefs?.getLong("risk_op_last_start_time", -1L) ?: -1L

        // A negative configured value falls back to the built-in interval. Zero is kept and
        // disables throttling.
        val interval = sp.getLongValue(
            RISK_OP_LAST_START_MIN_INTERVAL,
            "stacklens_min_start_interval_ms",
        )
            .takeIf { it >= 0 } ?: RISK_OP_LAST_START_MIN_INTERVAL

        val now = System.currentTimeMillis()
        // Throttle for the flame-graph and StackLens starts. An interval of 0 turns the throttle
        // off, and -1 means no start has been recorded yet. Example: with the default 43200000 ms,
        // a run 43199999 ms after the last start is refused, and a run exactly 43200000 ms after
        // it is allowed.
        if (interval != 0L && lastStartTime != -1L && now - lastStartTime < interval) {
            return false
        }

        // The timestamp is saved only when a start is allowed, so refused runs never push the
        // window forward. The write goes through apply(), which is asynchronous, so two calls that
        // race can both pass the check.
        sp.prefs?.edit()?.putLong("risk_op_last_start_time", now)?.apply()
        return true
    }
    override fun initAnrProtect() {
        AlphaStartAspect.onMethodEnter(
            "com/dalveren/app/apm/LuBanMgr.initAnrProtect",
            "com/dalveren/app/apm/LuBanMgr#initAnrProtect",
        )
        // Every key read here is written by syncLaunchLubanAbToMmkv. When a key is null, the
        // default passed at the read site here is used.
        val config = ApmConfigStore.from(
            AppContextHolder.getAppContext().getApplication(),
        )

        val anrOptIntputV3StartEarly =
            config.getBooleanValue(false, "anr_opt_intput_v3_start_early")
        val anrOptIntputV3LagInterval =
            config.getLongValue(500L, "anr_opt_intput_v3_lag_interval")
        val anrOptIntputV3Toggle =
            config.getBooleanValue(false, "anr_opt_intput_v3_toggle")
        val anrOptIntputV3Timeout =
            config.getLongValue(-1L, "anr_opt_intput_v3_timeout")
        val anrOptIntputV3TimeMin =
            config.getLongValue(4000L, "anr_opt_intput_v3_time_min")
        val anrOptIntputV3CheckMin =
            config.getLongValue(-1L, "anr_opt_intput_v3_check_min")
        val anrOptIntputEnableSdk34 =
            config.getBooleanValue(false, "anr_opt_intput_enable_sdk_34")
        val devInputInfoConvert =
            config.getBooleanValue(false, "label_fd_opt")
        val anrOptInputLogDebug =
            config.getBooleanValue(false, "anr_opt_input_log_debug")
        val anrOptInputOnlyTop =
            config.getBooleanValue(false, "anr_opt_input_only_top")
        val anrOptInputForceRemove =
            config.getBooleanValue(false, "anr_opt_input_force_remove")
        // The stored value is a long narrowed to Int. A failure while reading it is reported as
        // non-fatal, and policy 0 is used instead.
        val anrOptInputLongPolicy =
            try {
                config.getLongValue(0L, "anr_opt_input_policy").toInt()
            } catch (e: Exception) {
                LuBanSDK.nonFatal().reportException(e)
                0
            }
        val anrProtecedAddFd =
            config.getBooleanValue(false, "anr_protect_add_fd")
        val checkTime =
            config.getBooleanValue(false, "anr_check_time")
        val adjustTimeout =
            config.getBooleanValue(false, "anr_check_adjust_timeout")

        LuBanSDK.startInputAnrProtector(
            AppContextHolder.getAppContext().getApplication(),
            anrOptIntputV3StartEarly,
            anrOptIntputV3LagInterval,
            anrOptIntputV3Toggle,
            anrOptIntputV3Timeout,
            anrOptIntputV3TimeMin,
            anrOptIntputV3CheckMin,
            anrOptIntputEnableSdk34,
            devInputInfoConvert,
            anrOptInputLogDebug,
            anrOptInputOnlyTop,
            anrOptInputForceRemove,
            anrOptInputLongPolicy,
            anrProtecedAddFd,
            checkTime,
            adjustTimeout,
        )

        val preloadMmkv =
            config.getBooleanValue(false, "preload_mmkv_instance")
        LuBanToggles.preloadMmkvInstance = preloadMmkv
        LuBanToggles.apmEnabled = ApmSwitches.isApmEnabled()

        val app = AppContextHolder.getAppContext().getApplication()

        // This runs after the preloadMmkv and apmEnabled toggles are assigned, so the async
        // preload sees the current values.
        LuBanSDK.preloadInsInAttachBaseContextAsync(
            app,
            app.getBaseContext(),
            LuBanMgr.getConfig(app),
        )
        AlphaStartAspect.onMethodExit(
            "com/dalveren/app/apm/LuBanMgr.initAnrProtect",
            "com/dalveren/app/apm/LuBanMgr#initAnrProtect",
        )
    }
    override fun initCrashMonitor(application: Application) {
        AlphaStartAspect.onMethodEnter(
            "com/dalveren/app/apm/LuBanMgr.initCrashMonitor",
            "com/dalveren/app/apm/LuBanMgr#initCrashMonitor",
        )
        val dt1 = SystemClock.uptimeMillis()
        val luBanMgr = LuBanMgr

        val preloadTask = ApmSwitches.lazyFlagA

        val config = ApmTaskHelper.getTaskManager()
        val initOptEnable =
            config.getBooleanValue(false, "luban_init_opt_enable")
        LuBanToggles.initOptEnable = initOptEnable
        LuBanToggles.apmEnabled = ApmSwitches.isApmEnabled()
        val preloadMmkv = ToggleHelper.isToggleEnabled(false, "preload_mmkv_instance")
        LuBanToggles.preloadMmkvInstance = preloadMmkv
        LuBanToggles.initPreStartHandlerThread = ToggleHelper.isToggleEnabled(false, "luban_init_pre_start_handler_thread")
        LuBanToggles.framegraphSubThread = ToggleHelper.isToggleEnabled(false, "framegraph_sub_thread")
        LuBanToggles.initCrashConfigMmkvOn = ToggleHelper.isToggleEnabled(false, "luban_init_crash_config_mmkv_on")
        val initMainThreadOpt = ApmConfigStore.from(
            AppContextHolder.getAppContext().getApplication(),
        ).getBooleanValue(false, "luban_init_main_thread_opt")

        LuBanToggles.initOptCoroutineEnable =
            ApmConfigStore.from(
                AppContextHolder.getAppContext().getApplication(),
            ).getBooleanValue(false, "luban_init_opt_coroutine_enable")
        LuBanToggles.initPreloadSessionConfig = ToggleHelper.isToggleEnabled(false, "luban_init_preload_session_config")
        LuBanToggles.initPreloadClass = ToggleHelper.isToggleEnabled(false, "luban_init_preload_class")
        LuBanToggles.initPreloadMainConfig = ToggleHelper.isToggleEnabled(false, "luban_init_preload_main_config")
        LuBanToggles.initDisableMemoryTracker = ToggleHelper.isToggleEnabled(false, "luban_init_disable_memory_tracker")
        LuBanToggles.initDisableEmulatorDetect = ToggleHelper.isToggleEnabled(false, "luban_init_disable_emulator_detect")
        LuBanToggles.initDisableCcmsVersion = ToggleHelper.isToggleEnabled(false, "luban_init_disable_ccms_version")
        val initDisableCustomEventList = ApmConfigStore.from(
            AppContextHolder.getAppContext().getApplication(),
        ).getStringValue("luban_init_disable_custom_event_list", "")
        LuBanToggles.initDisableCustomEventList = initDisableCustomEventList
        val autoTestService = LaunchApiLocator.locate(AutoTestController::class.java)
        LuBanToggles.autoTestRunning = autoTestService != null && autoTestService.isAutoTestRunning()
        LuBanToggles.lifecycleOptBatch1 = ToggleHelper.isToggleEnabled(false, "luban_lifecycle_opt_batch1")
        LuBanToggles.lifecycleOptBatch2 = ToggleHelper.isToggleEnabled(false, "luban_lifecycle_opt_batch2")
        LuBanToggles.forceMainThreadInstall =
            ToggleHelper.isToggleEnabled(false, "luban_force_main_thread_install")
        LuBanToggles.trackerMainModuleInstall =
            ToggleHelper.isToggleEnabled(false, "luban_tracker_main_module_install")
        LuBanToggles.lubanOptLog = ToggleHelper.isToggleEnabled(false, "luban_opt_log")
        LuBanToggles.asyncFormatPortalDate = ToggleHelper.isToggleEnabled(false, "luban_async_format_portal_date")
        LuBanToggles.lubanOptSession = ToggleHelper.isToggleEnabled(false, "luban_opt_session")
        LuBanToggles.preinitTodayDate = ToggleHelper.isToggleEnabled(false, "luban_preinit_today_date")
        LuBanToggles.removeProcessIdM5 = ToggleHelper.isToggleEnabled(false, "luban_remove_processid_m5")
        LuBanToggles.optBreadCrumbSessionFormat = ToggleHelper.isToggleEnabled(false, "luban_opt_bread_crumb_session_format")
        LuBanToggles.useAppContextWrapper = ToggleHelper.isToggleEnabled(false, "luban_use_app_context_wrapper")
        LuBanToggles.initLubanAsync = ToggleHelper.isToggleEnabled(false, "app_performance.init_luban_async")
        LuBanToggles.execLubanTaskAfterLaunch = ToggleHelper.isToggleEnabled(false, "app_performance.exec_luban_task_after_launch")
        LuBanToggles.uploadAptLogAfterLaunch = ToggleHelper.isToggleEnabled(false, "app_performance.upload_apt_log_after_launch")
        LuBanToggles.uploadPbEventAfterLaunch = ToggleHelper.isToggleEnabled(false, "app_performance.upload_pb_event_after_launch")
        LuBanToggles.loadAllConfigAfterLaunch = ToggleHelper.isToggleEnabled(false, "app_performance.load_all_config_after_launch")
        // This must match the scheduler lookup below so the SDK knows which preload path was
        // taken.
        LuBanToggles.taskScheduleAvailable =
            ServiceRouter.getService(TaskScheduleService::class.java) != null

        // Debug builds force evaluation of both lazy flags at this point.
        if (BuildConfig2.DEBUG) {
            ApmSwitches.lazyFlagA.value
            ApmSwitches.lazyFlagB.value
        }

        val task = LubanPreloadTask(application)
        val scheduler =
            ServiceRouter.getService(TaskScheduleService::class.java)
        // Preload runs through the task scheduler when one is registered, and on a dedicated
        // thread otherwise.
        if (scheduler != null) {
            scheduler.schedule(
                ScheduleType.NORMAL,
                "LubanPreConfig-preload",
                task,
            )
        } else {
            Thread(task, "Luban-preload").start()
        }

        // Attaching the SDK happens after every toggle above is set, so the SDK sees the final
        // toggle values when it attaches.
        LuBanSDK.onApplicationAttachBaseContext(
            application,
            application.getBaseContext(),
            luBanMgr.getConfig(application),
        )

        // Registering the ANR lifecycle callbacks is best-effort. A failure here must not abort
        // crash-monitor setup.
        runCatching {
            val cb = AnrLifecycleCallbacks()
            AppContextHolder.getAppContext()
                .getApplication()
                .registerActivityLifecycleCallbacks(cb)
        }

        val dt2 = SystemClock.uptimeMillis()
        // The reported duration covers the whole method from dt1, including scheduling the preload
        // and attaching the SDK.
        LuBanSDK.launch().traceLubanFun(
            "LubanMgr.initCrashMonitor",
            AppTimeUtils.isMainProcess(),
            dt2 - dt1,
        )
        AlphaStartAspect.onMethodExit(
            "com/dalveren/app/apm/LuBanMgr.initCrashMonitor",
            "com/dalveren/app/apm/LuBanMgr#initCrashMonitor",
        )
    }

    override fun initInApmConfigTask() {
        val config = ApmTaskHelper.getTaskManager()
        val isApmEnabled = ApmSwitches.isApmEnabled()
        val switchApmConfigThread = config.getBooleanValue(false, "switch_apm_config_thread")

        // When APM is disabled, nothing is initialized from this task.
        if (isApmEnabled) {
            // The switch_apm_config_thread key moves SDK init onto the IO pool instead of the
            // calling thread.
            if (switchApmConfigThread) {
                ThreadPoolHolder.getRunner().executor.execute(
                    ThreadPoolType.IO,
                    { initSdkForApmConfigTask(true) }
                )
            } else {
                initSdkForApmConfigTask(false)
            }
        }
    }

    override fun initInUiConfigTask() {
        val dt1 = SystemClock.uptimeMillis()

        if (ApmSwitches.isApmEnabled()) {
            AlphaStartAspect.onMethodEnter(
                "com/dalveren/app/apm/LuBanMgr.initMainMonitor",
                "com/dalveren/app/apm/LuBanMgr#initMainMonitor",
            )
            LuBanSDK.startMainMonitor(AppContextHolder.getAppContext().getApplication())
            AlphaStartAspect.onMethodExit(
                "com/dalveren/app/apm/LuBanMgr.initMainMonitor",
                "com/dalveren/app/apm/LuBanMgr#initMainMonitor",
            )
            val dt2 = SystemClock.uptimeMillis()
            LuBanSDK.launch().traceLubanFun("LubanMgr.initMainMonitor", true, dt2 - dt1)
        } else {
            LuBanMgr.initSDK()
            val dt2 = SystemClock.uptimeMillis()
            LuBanSDK.launch().traceLubanFun("LubanMgr.initSDK", true, dt2 - dt1)
        }
    }

    override fun startLaunchTrace(application: Application) {
        val autoTestService = LaunchApiLocator.locate(AutoTestController::class.java)
        val isAutoTestRunning = autoTestService != null && autoTestService.isAutoTestRunning()

        if (isAutoTestRunning) {
            if (riskOpCanStart(application)) {
                LuBanMgr.initLaunchFlameGraph(application)
            }
            // The compareAndSet ensures StackLens is started at most once per process in auto-test
            // runs. The riskOpCanStart throttle gates only the flame graph here, not StackLens.
            if (StackLensGuard.started.compareAndSet(false, true)) {
                runCatching {
                    val luBanMgr = LuBanMgr
                    LuBanSDK.startStackLens(
                        application,
                        application.getBaseContext(),
                        luBanMgr.getConfig(application),
                        application,
                        StackLensTraceConfig(
                            engine = StackLensEngineConfig(
                                sInterval = 10L * 1000 * 1000,
                                mInterval = 10L * 1000 * 1000,
                            ),
                            export = StackLensExportConfig(
                                trigger = 1,
                                window = 10_000L,
                            ),
                        ),
                    )
                }
            }
            // In auto-test runs the function returns here, so the throttled production path below
            // is never reached.
            return
        } else {
            // The production path starts nothing, neither the flame graph nor StackLens, while the
            // throttle window is active.
            if (!riskOpCanStart(application)) {
                return
            }

            LuBanMgr.initLaunchFlameGraph(application)
            // A StackLens start failure is swallowed so it cannot break launch. The flame graph
            // has already started by this point.
            runCatching {
                LuBanSDK.startStackLens(
                    application,
                    application.getBaseContext(),
                    LuBanMgr.getConfig(application),
                    application,
                    LuBanMgr.buildStackLensTraceConfig(application),
                )
            }
        }
    }

    @Throws(JSONException::class)
    override fun syncLaunchLubanAbToMmkv(payload: ApmConfigPayload) {
        val applier = StacklensConfigApplier.INSTANCE
        val store = com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore.from(
            AppContextHolder.getAppContext().getApplication(),
        )

        val fixLubanLcpMemLeak = payload.fixLubanLcpMemLeakIssues
        store.setBoolean(
            fixLubanLcpMemLeak?.let { "true" == it },
            "app_performance.fix_luban_lcp_mem_leak_issues",
        )

        // anr_opt_intput_v3_*
        val inputConfigStr = payload.anrOptInputV3 ?: ""
        // An empty config string clears every key to null, so readers fall back to their own
        // defaults instead of keeping stale values.
        if (inputConfigStr.isEmpty()) {
            store.setBoolean(null, "anr_opt_intput_v3_toggle")
            store.setLong(null, "anr_opt_intput_v3_timeout")
            store.setLong(null, "anr_opt_intput_v3_time_min")
            store.setLong(null, "anr_opt_intput_v3_check_min")
            store.setBoolean(null, "anr_opt_intput_v3_start_early")
            store.setLong(null, "anr_opt_intput_v3_lag_interval")
            store.setBoolean(null, "anr_opt_intput_enable_sdk_34")
            store.setBoolean(null, "anr_opt_input_log_debug")
            store.setLong(null, "anr_opt_input_policy")
            store.setBoolean(null, "anr_opt_input_only_top")
            store.setBoolean(null, "anr_opt_input_force_remove")
        } else {
            val json = JSONObject(inputConfigStr)
            val anrOptIntputV3Timeout = json.optLong("anr_opt_intput_v3_timeout")
            val anrOptIntputV3TimeMin = json.optLong("anr_opt_intput_v3_time_min")
            val anrOptIntputV3CheckMin = json.optLong("anr_opt_intput_v3_check_min")
            val anrOptIntputV3LagInterval = json.optLong("anr_opt_intput_v3_lag_interval")

            store.setBoolean(json.optBoolean("anr_opt_intput_v3_toggle"), "anr_opt_intput_v3_toggle")
            // A missing key or a 0 in the JSON maps back to the same defaults that initAnrProtect
            // reads: -1 for timeout, 4000 for time_min, -1 for check_min and 500 for lag_interval.
            // This keeps "absent" and "zero" equivalent. Keep these values in step with the
            // defaults in initAnrProtect.
            store.setLong(
                if (anrOptIntputV3Timeout == 0L) -1L else anrOptIntputV3Timeout,
                "anr_opt_intput_v3_timeout",
            )
            store.setLong(
                if (anrOptIntputV3TimeMin == 0L) 4000L else anrOptIntputV3TimeMin,
                "anr_opt_intput_v3_time_min",
            )
            store.setLong(
                if (anrOptIntputV3CheckMin == 0L) -1L else anrOptIntputV3CheckMin,
                "anr_opt_intput_v3_check_min",
            )
            store.setBoolean(
                json.optBoolean("anr_opt_intput_v3_start_early"),
                "anr_opt_intput_v3_start_early",
            )
            store.setLong(
                if (anrOptIntputV3LagInterval == 0L) 500L else anrOptIntputV3LagInterval,
                "anr_opt_intput_v3_lag_interval",
            )
            store.setBoolean(
                json.optBoolean("anr_opt_intput_enable_sdk_34"),
                "anr_opt_intput_enable_sdk_34",
            )
            store.setBoolean(
                json.optBoolean("anr_opt_input_log_debug"),
                "anr_opt_input_log_debug",
            )
            store.setLong(json.optLong("anr_opt_input_policy"), "anr_opt_input_policy")
            // setAndReadBoolean takes the value of one key and the JSON for the next key. The
            // outer setBoolean stores the last key in the chain, so each key in the chain is
            // written once, in order.
            store.setBoolean(
                JsonBoolHelper.setAndReadBoolean(
                    store,
                    json.optBoolean("anr_opt_input_only_top"),
                    "anr_opt_input_only_top",
                    json,
                    "anr_opt_input_force_remove",
                ),
                "anr_opt_input_force_remove",
            )
        }

        // anr_check_*
        val anrCheckConfigStr = payload.inputAnrTest ?: ""
        if (anrCheckConfigStr.isEmpty()) {
            store.setBoolean(null, "anr_check_time")
            store.setBoolean(null, "anr_check_adjust_timeout")
        } else {
            val json = JSONObject(anrCheckConfigStr)
            store.setBoolean(json.optBoolean("anr_check_time"), "anr_check_time")
            store.setBoolean(json.optBoolean("anr_check_adjust_timeout"), "anr_check_adjust_timeout")
        }

        // launch_flame_graph_*
        runCatching {
            val flameGraphConfigStr = payload.launchFlameGraph ?: ""
            if (flameGraphConfigStr.isEmpty()) {
                store.setBoolean(null, "launch_flame_graph_enable")
                store.setBoolean(null, "launch_flame_graph_default_config")
                store.setBoolean(null, "launch_flame_graph_async_init")
                store.setLong(null, "launch_flame_graph_interval")
                store.setLong(null, "launch_flame_graph_max_count")
                store.setBoolean(null, "launch_flame_graph_blocking_gc")
                store.setLong(null, "launch_flame_graph_blocking_max_count")
                store.setLong(null, "launch_flame_graph_blocking_threshold")
                store.setBoolean(null, "launch_flame_graph_blocking_cpu_info")
                store.setLong(null, "launch_flame_graph_blocking_cpu_max_count")
                store.setLong(null, "launch_flame_graph_blocking_cpu_threshold")
                store.setLong(null, "launch_flame_graph_blocking_cpu_duration")
                store.setLong(null, "launch_flame_graph_blocking_end_time")
            } else {
                val json = JSONObject(flameGraphConfigStr)
                store.setBoolean(json.optBoolean("enable", false), "launch_flame_graph_enable")
                store.setBoolean(
                    json.optBoolean("default_config", false),
                    "launch_flame_graph_default_config",
                )
                store.setBoolean(json.optBoolean("async_init", false), "launch_flame_graph_async_init")
                // The defaults used here (50, 600, 60, 1000) apply when a key is missing from a
                // non-empty JSON object.
                store.setLong(json.optLong("interval", 50L), "launch_flame_graph_interval")
                store.setLong(json.optLong("max_count", 600L), "launch_flame_graph_max_count")
                store.setBoolean(json.optBoolean("blocking_gc", false), "launch_flame_graph_blocking_gc")
                store.setLong(
                    json.optLong("blocking_max_count", 60L),
                    "launch_flame_graph_blocking_max_count",
                )
                store.setLong(
                    json.optLong("blocking_threshold", 1000L),
                    "launch_flame_graph_blocking_threshold",
                )
                store.setBoolean(
                    json.optBoolean("cpu_info", false),
                    "launch_flame_graph_blocking_cpu_info",
                )
                store.setLong(
                    json.optLong("cpu_max_count", 60L),
                    "launch_flame_graph_blocking_cpu_max_count",
                )
                store.setLong(
                    json.optLong("cpu_threshold", 1000L),
                    "launch_flame_graph_blocking_cpu_threshold",
                )
                store.setLong(
                    json.optLong("cpu_duration", 1000L),
                    "launch_flame_graph_blocking_cpu_duration",
                )
                store.setLong(
                    json.optLong("end_time", 60L),
                    "launch_flame_graph_blocking_end_time",
                )
            }
        }

        // apm_config_android / stacklens compat
        val apmConfigAndroid = payload.apmConfigAndroid
        // A blank string is stored as null, which is the same as removing the key.
        store.setString(
            "apm_config_android",
            if (apmConfigAndroid == null || apmConfigAndroid.isBlank()) null else apmConfigAndroid,
        )

        // Prefer new target: apm_config_android.stacklens
        var stacklensJson = payload.stackelens
        // A non-blank apm_config_android that holds a non-null "stacklens" object overrides
        // payload.stacklensConfig. If parsing fails, the legacy value is kept and the failure is
        // logged.
        val useLegacy = apmConfigAndroid == null || apmConfigAndroid.isBlank()
        if (!useLegacy) {
            try {
                val root = JSONObject(apmConfigAndroid)
                if (root.has("stacklens") && !root.isNull("stacklens")) {
                    stacklensJson = root.getJSONObject("stacklens").toString()
                }
            } catch (e: Exception) {
                LuBanSDK.log().e(
                    "LubanAbFeatureSync",
                    "Parse apm_config_android.stacklens failed, use legacy config",
                    e,
                )
            }
        }

        // writes the stacklens configs
        applier.applyConfig(store, stacklensJson)

        // opt config(anr_opt_launch_*)
        val optInfoStr = payload.apmLaunchAnrOpt ?: ""
        // "{}" is treated the same as empty, so a blank object resets all keys instead of writing
        // all-false values.
        if (optInfoStr.isNotEmpty() && optInfoStr != "{}") {
            val json = JSONObject(optInfoStr)

            store.setBoolean(
                json.optBoolean("anr_opt_launch_preload_yoga_enable"),
                "anr_opt_launch_preload_yoga_enable",
            )
            // Nested chain: luban_init_enable, then sub_thread, then disable_log. The innermost
            // call runs first, and the outermost setBoolean writes the final key.
            store.setBoolean(
                JsonBoolHelper.setAndReadBoolean(
                    store,
                    JsonBoolHelper.setAndReadBoolean(
                        store,
                        json.optBoolean("anr_opt_launch_luban_init_enable"),
                        "anr_opt_launch_luban_init_enable",
                        json,
                        "anr_opt_launch_luban_init_sub_thread",
                    ),
                    "anr_opt_launch_luban_init_sub_thread",
                    json,
                    "anr_opt_launch_disable_log",
                ),
                "anr_opt_launch_disable_log",
            )
            store.setLong(
                json.optLong("anr_opt_launch_disable_log_duration"),
                "anr_opt_launch_disable_log_duration",
            )
            store.setString(
                "anr_opt_launch_disable_log_tag_white_list",
                json.optString("anr_opt_launch_disable_log_tag_white_list"),
            )
            store.setBoolean(
                json.optBoolean("switch_apm_config_thread"),
                "switch_apm_config_thread",
            )
        } else {
            store.setBoolean(null, "anr_opt_launch_preload_yoga_enable")
            store.setBoolean(null, "anr_opt_launch_luban_init_enable")
            store.setBoolean(null, "anr_opt_launch_luban_init_sub_thread")
            store.setBoolean(null, "anr_opt_launch_disable_log")
            store.setLong(null, "anr_opt_launch_disable_log_duration")
            store.setString("anr_opt_launch_disable_log_tag_white_list", null)
            store.setBoolean(null, "switch_apm_config_thread")
        }

        // luban_feature config
        val featureInfoStr = payload.luBanInitOptQ4 ?: ""
        if (featureInfoStr.isNotEmpty() && featureInfoStr != "{}") {
            val json = JSONObject(featureInfoStr)

            store.setBoolean(json.optBoolean("luban_use_reflect_v2"), "luban_use_reflect_v2")
            // The chain writes luban_opt_log first and luban_huatuo_opt last. To add a key, add
            // one more nesting level and move the outer setBoolean key to it.
            store.setBoolean(
                JsonBoolHelper.setAndReadBoolean(
                    store,
                    JsonBoolHelper.setAndReadBoolean(
                        store,
                        JsonBoolHelper.setAndReadBoolean(
                            store,
                            JsonBoolHelper.setAndReadBoolean(
                                store,
                                JsonBoolHelper.setAndReadBoolean(
                                    store,
                                    JsonBoolHelper.setAndReadBoolean(
                                        store,
                                        JsonBoolHelper.setAndReadBoolean(
                                            store,
                                            JsonBoolHelper.setAndReadBoolean(
                                                store,
                                                json.optBoolean("luban_opt_log"),
                                                "luban_opt_log",
                                                json,
                                                "luban_async_format_portal_date",
                                            ),
                                            "luban_async_format_portal_date",
                                            json,
                                            "luban_opt_session",
                                        ),
                                        "luban_opt_session",
                                        json,
                                        "luban_preinit_today_date",
                                    ),
                                    "luban_preinit_today_date",
                                    json,
                                    "luban_remove_processid_m5",
                                ),
                                "luban_remove_processid_m5",
                                json,
                                "luban_opt_bread_crumb_session_format",
                            ),
                            "luban_opt_bread_crumb_session_format",
                            json,
                            "luban_use_app_context_wrapper",
                        ),
                        "luban_use_app_context_wrapper",
                        json,
                        "luban_crash_protector_opt",
                    ),
                    "luban_crash_protector_opt",
                    json,
                    "luban_huatuo_opt",
                ),
                "luban_huatuo_opt",
            )
        } else {
            store.setBoolean(null, "luban_use_reflect_v2")
            store.setBoolean(null, "luban_opt_log")
            store.setBoolean(null, "luban_async_format_portal_date")
            store.setBoolean(null, "luban_opt_session")
            store.setBoolean(null, "luban_preinit_today_date")
            store.setBoolean(null, "luban_remove_processid_m5")
            store.setBoolean(null, "luban_opt_bread_crumb_session_format")
            store.setBoolean(null, "luban_use_app_context_wrapper")
            store.setBoolean(null, "luban_crash_protector_opt")
            store.setBoolean(null, "luban_huatuo_opt")
        }

        // luban_init config
        val initInfoStr = payload.luBanInitOpt ?: ""
        if (initInfoStr.isNotEmpty() && initInfoStr != "{}") {
            val json = JSONObject(initInfoStr)

            store.setBoolean(json.optBoolean("luban_init_opt_enable"), "luban_init_opt_enable")
            store.setBoolean(
                JsonBoolHelper.setAndReadBoolean(
                    store,
                    JsonBoolHelper.setAndReadBoolean(
                        store,
                        JsonBoolHelper.setAndReadBoolean(
                            store,
                            json.optBoolean("luban_init_pre_start_handler_thread"),
                            "luban_init_pre_start_handler_thread",
                            json,
                            "framegraph_sub_thread",
                        ),
                        "framegraph_sub_thread",
                        json,
                        "luban_init_crash_config_mmkv_on",
                    ),
                    "luban_init_crash_config_mmkv_on",
                    json,
                    "luban_init_main_thread_opt",
                ),
                "luban_init_main_thread_opt",
            )
            store.setString(
                "luban_init_disable_custom_event_list",
                json.optString("luban_init_disable_custom_event_list"),
            )
            // The chain runs from disable_memory_tracker, at the innermost level, to
            // tracker_main_module_install, which the outer setBoolean writes.
            store.setBoolean(
                JsonBoolHelper.setAndReadBoolean(
                    store,
                    JsonBoolHelper.setAndReadBoolean(
                        store,
                        JsonBoolHelper.setAndReadBoolean(
                            store,
                            JsonBoolHelper.setAndReadBoolean(
                                store,
                                JsonBoolHelper.setAndReadBoolean(
                                    store,
                                    JsonBoolHelper.setAndReadBoolean(
                                        store,
                                        JsonBoolHelper.setAndReadBoolean(
                                            store,
                                            JsonBoolHelper.setAndReadBoolean(
                                                store,
                                                JsonBoolHelper.setAndReadBoolean(
                                                    store,
                                                    JsonBoolHelper.setAndReadBoolean(
                                                        store,
                                                        json.optBoolean("luban_init_disable_memory_tracker"),
                                                        "luban_init_disable_memory_tracker",
                                                        json,
                                                        "luban_init_disable_emulator_detect",
                                                    ),
                                                    "luban_init_disable_emulator_detect",
                                                    json,
                                                    "luban_init_disable_ccms_version",
                                                ),
                                                "luban_init_disable_ccms_version",
                                                json,
                                                "luban_init_opt_coroutine_enable",
                                            ),
                                            "luban_init_opt_coroutine_enable",
                                            json,
                                            "luban_init_preload_session_config",
                                        ),
                                        "luban_init_preload_session_config",
                                        json,
                                        "luban_init_preload_class",
                                    ),
                                    "luban_init_preload_class",
                                    json,
                                    "luban_init_preload_main_config",
                                ),
                                "luban_init_preload_main_config",
                                json,
                                "luban_init_opt_hook_window",
                            ),
                            "luban_init_opt_hook_window",
                            json,
                            "luban_init_disable_home_lcp",
                        ),
                        "luban_init_disable_home_lcp",
                        json,
                        "luban_force_main_thread_install",
                    ),
                    "luban_force_main_thread_install",
                    json,
                    "luban_tracker_main_module_install",
                ),
                "luban_tracker_main_module_install",
            )
        } else {
            store.setBoolean(null, "luban_init_opt_enable")
            store.setBoolean(null, "luban_init_pre_start_handler_thread")
            store.setBoolean(null, "framegraph_sub_thread")
            store.setBoolean(null, "luban_init_crash_config_mmkv_on")
            store.setBoolean(null, "luban_init_main_thread_opt")
            store.setString("luban_init_disable_custom_event_list", null)
            store.setBoolean(null, "luban_init_disable_memory_tracker")
            store.setBoolean(null, "luban_init_disable_emulator_detect")
            store.setBoolean(null, "luban_init_disable_ccms_version")
            store.setBoolean(null, "luban_init_opt_coroutine_enable")
            store.setBoolean(null, "luban_init_preload_session_config")
            store.setBoolean(null, "luban_init_preload_class")
            store.setBoolean(null, "luban_init_preload_main_config")
            store.setBoolean(null, "luban_init_opt_hook_window")
            store.setBoolean(null, "luban_init_disable_home_lcp")
            store.setBoolean(null, "luban_force_main_thread_install")
            store.setBoolean(null, "luban_tracker_main_module_install")
        }

        // Only the exact string "true" turns a flag on. Any other value, including null, clears
        // the key rather than storing false.
        if (payload.initLubanAsync != "true") {
            store.setBoolean(null, "app_performance.init_luban_async")
        } else {
            store.setBoolean(true, "app_performance.init_luban_async")
        }

        if (payload.execLubanTaskAfterLaunch != "true") {
            store.setBoolean(null, "app_performance.exec_luban_task_after_launch")
        } else {
            store.setBoolean(true, "app_performance.exec_luban_task_after_launch")
        }

        if (payload.uploadAptLogAfterLaunch != "true") {
            store.setBoolean(null, "app_performance.upload_apt_log_after_launch")
        } else {
            store.setBoolean(true, "app_performance.upload_apt_log_after_launch")
        }

        if (payload.uploadPbEventAfterLaunch != "true") {
            store.setBoolean(null, "app_performance.upload_pb_event_after_launch")
        } else {
            store.setBoolean(true, "app_performance.upload_pb_event_after_launch")
        }

        if (payload.loadAllConfigAfterLaunch != "true") {
            store.setBoolean(null, "app_performance.load_all_config_after_launch")
        } else {
            store.setBoolean(true, "app_performance.load_all_config_after_launch")
        }

        // A missing preload service or config stores null for both batch keys, which clears them.
        val homepagePreloadService = HomepagePreloadServiceProvider.get()
        val lifecycleOptConfig = homepagePreloadService?.getExpConfig()?.lifecycleOptConfig

        store.setBoolean(lifecycleOptConfig?.apmsOptBatch1, "luban_lifecycle_opt_batch1")
        store.setBoolean(lifecycleOptConfig?.apmsOptBatch2, "luban_lifecycle_opt_batch2")
    }
}
