/*
 * Drives the APM SDK for the app. initSDK runs once per process: it attaches the SDK with the
 * config from getConfig and subscribes to remote-config and event updates. It then loads toggles
 * and monitor config before flagging ApmUtil and starting the main-process monitors. updateCcms
 * copies freshly loaded monitor configs into CcmsApmConfig, restarts the memory module when its
 * config changed, and saves a fixed set of monitors to the cache that LubanPreloadTask reads on
 * the next launch. The flame graph and StackLens helpers read their settings from the APM config
 * store, with built-in defaults.
 */
package com.dalveren.app.apm

import android.app.Application
import com.dalveren.app.apm.api.ApiInfoFunction
import com.dalveren.app.apm.ccms.LuBanMonitorConfigManager
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.remoteconfig.util.CcmsConfigManager
import com.dalveren.luban.LuBanConfig
import com.dalveren.luban.LuBanSDK
import com.dalveren.luban.api.stacklens.LaunchDumpConfig
import com.dalveren.luban.api.stacklens.LaunchDumpMode
import com.dalveren.luban.api.stacklens.StackLensEngineConfig
import com.dalveren.luban.api.stacklens.StackLensExportConfig
import com.dalveren.luban.api.stacklens.StackLensStartConfig
import com.dalveren.luban.api.stacklens.StackLensTraceConfig
import com.dalveren.luban.base.gson.GsonManager
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.ccms.CcmsCacheMethodRouter
import com.dalveren.luban.ccms.CcmsDataClass
import com.dalveren.luban.common.utils.tracker.TrackerHolder
import com.dalveren.luban.module.manager.ModuleManager
import com.dalveren.luban.module.memory2.business.MemoryUsageV2Module
import com.dalveren.luban.toggle.LuBanToggles
import com.dalveren.luban.trackershopee.ShopeeApmsTracker
import com.dalveren.threadpool.ThreadPoolHolder
import com.dalveren.threadpool.ThreadPoolType
import org.json.JSONArray

/**
 * The app's side of the APM SDK: it builds the SDK's config, starts the SDK once, loads the
 * monitors' remote config into [CcmsApmConfig] (and the caches the next launch preloads), keeps
 * the toggles current when the remote config or the feature toggles change, and starts the launch
 * flame graph and StackLens with the values stored in the APM config store.
 */
object LuBanMgr {

    /** Set once [LubanPreloadTask] has loaded the cached monitor configs. */
    @JvmStatic
    @Volatile
    var preloaded = false

    /** Loads the monitors' config from the remote config (CCMS) with the local overrides. */
    @JvmStatic
    @Volatile
    var ccmsConfigLoader: () -> CcmsDataClass = { LuBanMonitorConfigManager.loadCcmsConfig() }

    /**
     * Written only inside the synchronized getConfig; volatile so other threads see the stored
     * object.
     */
    @Volatile
    private var config: LuBanConfig? = null

    /**
     * Keeps the subscriber that initSDK registered referenced for the rest of the process.
     */
    private var subscriber: LubanEventSubscriber? = null

    /** The monitors whose config is cached for the next launch, by cache name. */
    private val cachedMonitors: List<Pair<String, (CcmsDataClass) -> Any>> = listOf(
        "Launch2Monitor" to { it.launch2Monitor },
        "UiMonitor" to { it.uiMonitor },
        "LcpMonitor" to { it.lcpMonitor },
        "BlockMonitor" to { it.blockMonitor },
        "LooperMonitor" to { it.looperMonitor },
        "RNLagMonitor" to { it.rnlagMonitor },
        "PageExitMonitor" to { it.pageExitMonitor },
        "FullLoadMonitor" to { it.fullLoadMonitor },
        "FocusWindowMonitor" to { it.focusWindowMonitor },
    )

    /** The SDK's config for [app], made once per process. */
    @JvmStatic
    @Synchronized
    fun getConfig(app: Application): LuBanConfig {
        // A config that already exists is returned as is, so the first caller's Application is the
        // one the SDK keeps and later arguments are ignored. The lambdas are stored, not run, so
        // apiInfo, hookWindow and disableHomeLcp are evaluated only when the SDK invokes them.
        return config ?: LuBanConfig(
            application = app,
            debug = BuildConfig2.DEBUG,
            apiInfo = { ApiInfoFunction(null).invoke() },
            hookWindow = { ApmSwitches.lazyFlagB.value },
            disableHomeLcp = { ApmSwitches.disableHomeLcpLazy.value },
        ).also { config = it }
    }

    /**
     * Starts the SDK once per process: attaches it, follows the remote config (the APM CCMS
     * module) and toggle updates, sets the APMS tracker, loads the toggles and the monitors'
     * config, and starts the main process's monitors.
     */
    @JvmStatic
    fun initSDK() {
        // compareAndSet flips the flag for exactly one caller; every later or concurrent call
        // returns here without touching the SDK.
        if (!ApmFlags.initialized.compareAndSet(false, true)) return
        val app = AppContextHolder.getAppContext().getApplication()
        // The SDK is attached first, so every step below runs with the SDK attached and its config
        // built.
        LuBanSDK.onApplicationAttachBaseContext(app, app.baseContext, getConfig(app))
        subscriber = LubanEventSubscriber(this).also { it.register() }
        CcmsConfigManager.getInstance().addModuleListener("shopee_apm-android", LubanCcmsUpdateListener())
        TrackerHolder.tracker = ShopeeApmsTracker()
        // Toggles load before the monitor config. ApmUtil.enabled becomes true only after both,
        // even when updateCcms failed, because updateCcms reports its error and returns instead of
        // throwing.
        updateToggles()
        updateCcms()
        ApmUtil.enabled = true
        // The main monitors start last, once ApmUtil already reports APM as on.
        LuBanSDK.startMainMonitor(app)
    }

    /** Reloads the monitors' config, hands it to the monitors and caches it for the next launch. */
    @JvmStatic
    fun updateCcms() {
        // If the loader throws, the error is reported as non-fatal and the method returns before
        // any assignment. CcmsApmConfig and the caches then keep their previous values.
        val data = try {
            ccmsConfigLoader()
        } catch (e: Exception) {
            LuBanSDK.nonFatal().reportException(e)
            return
        }
        // Only these five monitors go into CcmsApmConfig here; the other monitors in
        // cachedMonitors are only saved for the next launch.
        CcmsApmConfig.blockMonitor = data.blockMonitor
        CcmsApmConfig.lcpMonitor = data.lcpMonitor
        CcmsApmConfig.trafficMonitor = data.trafficMonitor
        CcmsApmConfig.storage2Monitor = data.storage2Monitor
        CcmsApmConfig.memoryUsageMonitorV2 = data.memoryUsageMonitorV2
        // The running memory task keeps the config it started with: a changed one starts it again.
        val memoryTask = ModuleManager.get("MemoryUsageV2")
        // Both configs are compared as JSON text, so equal content held in different objects
        // counts as unchanged. With no running MemoryUsageV2 module, nothing restarts.
        if (memoryTask != null && GsonManager.toJson(memoryTask.property.monitor) != GsonManager.toJson(data.memoryUsageMonitorV2)) {
            ModuleManager.restart("MemoryUsageV2", MemoryUsageV2Module())
        }
        // Each entry's lambda picks its part of the new data, and the save is keyed by the entry's
        // name. For example, "LcpMonitor" stores data.lcpMonitor, and LubanPreloadTask loads by
        // the same names.
        for ((name, monitor) in cachedMonitors) {
            CcmsCacheMethodRouter.callSaveMethod(name, monitor(data))
        }
    }

    /** Reads the feature toggles the SDK follows again. */
    @JvmStatic
    fun updateToggles() {
        // Both toggles are invoked and their results dropped. apmEnabled comes from
        // ApmSwitches.isApmEnabled, a lazy value, so every call after the first read sets the same
        // value again.
        LubanReflectV2Toggle().invoke()
        LubanAnrLaunchToggle().invoke()
        LuBanToggles.apmEnabled = ApmSwitches.isApmEnabled()
    }

    /**
     * Starts the launch flame graph when the store enables it, on the IO pool when the store asks
     * for an async start.
     */
    @JvmStatic
    fun initLaunchFlameGraph(app: Application) {
        // Both store switches default to false, so with nothing stored no flame graph starts.
        // enabled is read before the branch and passed along either way.
        val store = ApmTaskHelper.getTaskManager()
        val enabled = store.getBooleanValue(false, "launch_flame_graph_enable")
        if (store.getBooleanValue(false, "launch_flame_graph_async_init")) {
            // The async branch hands app, enabled and store to LubanFlameGraphTask on the IO pool
            // and returns at once. The sync branch calls startFlameGraphSampling on the calling
            // thread.
            ThreadPoolHolder.getRunner().executor.execute(
                ThreadPoolType.IO,
                LubanFlameGraphTask(app, enabled, store),
            )
        } else {
            startFlameGraphSampling(app, enabled, store)
        }
    }

    /** Samples the main thread's stack for the launch flame graph with the stored interval. */
    @JvmStatic
    fun startFlameGraphSampling(app: Application, enabled: Boolean, store: ApmConfigStore) {
        // A false enabled returns without starting anything. Missing keys fall back to 50 for the
        // interval and 600 for the count. For example, an empty store starts with (50, 600), and a
        // stored interval of 20 gives (20, 600).
        if (!enabled) return
        LuBanSDK.startLaunchFlameGraph(
            app,
            store.getLongValue(50L, "launch_flame_graph_interval"),
            store.getLongValue(600L, "launch_flame_graph_max_count"),
        )
    }

    /** The StackLens config from the stacklens_* keys (see StacklensConfigApplier). */
    @JvmStatic
    fun buildStackLensTraceConfig(app: Application): StackLensTraceConfig {
        val store = ApmConfigStore.from(app)
        // int falls back to the default when getInt gives null, while long passes the default into
        // the store itself. The string getter takes the key first, but the number getters take the
        // default first.
        fun int(key: String, default: Int) = store.getInt(default, key) ?: default
        fun long(key: String, default: Long) = store.getLongValue(default, key)
        // Expects a JSON array of strings. Null, empty or unparsable text gives an empty list, and
        // non-string entries become their text: '["main",5]' gives [main, 5].
        fun list(key: String): List<String> {
            val text = store.getStringValue(key, "")
            if (text.isNullOrEmpty()) return emptyList()
            return try {
                val array = JSONArray(text)
                (0 until array.length()).map { array.optString(it) }
            } catch (e: Exception) {
                emptyList()
            }
        }
        // Each field reads its own stacklens_* key with the default written beside it, so an empty
        // store yields a config made purely of those defaults. The launch dump mode passes a raw
        // string to LaunchDumpMode.fromConfigValue, using "" when the store gives null.
        return StackLensTraceConfig(
            engine = StackLensEngineConfig(
                capacity = long("stacklens_capacity", 200000L),
                mInterval = long("stacklens_main_interval", 10000000L),
                sInterval = long("stacklens_other_interval", 10000000L),
                clockId = int("stacklens_clock_id", 2),
                walkKind = int("stacklens_walk_kind", 0),
                objAlloc = int("stacklens_obj_alloc", 0),
                rusage = int("stacklens_rusage", 1),
                wakeUp = int("stacklens_wakeup", 1),
                threadName = int("stacklens_thread_name", 0),
                nativeEnable = int("stacklens_native_enable", 0),
                watchdogInterval = long("stacklens_watchdog_interval", 0L),
                mainThreadOnly = int("stacklens_main_thread_only", 0),
                binderEnable = int("stacklens_binder_enable", 1),
                gcEnable = int("stacklens_gc_enable", 1),
                jniEnable = int("stacklens_jni_enable", 1),
                monitorEnable = int("stacklens_monitor_enable", 1),
                waitEnable = int("stacklens_wait_enable", 1),
                parkEnable = int("stacklens_park_enable", 1),
                loadLibraryEnable = int("stacklens_load_library_enable", 1),
                messageIdEnable = int("stacklens_message_id_enable", 1),
            ),
            start = StackLensStartConfig(
                async = int("stacklens_async", 1),
                startDelayMs = long("stacklens_start_delay_ms", 0L),
                threadPrefix = list("stacklens_thread_prefix"),
            ),
            export = StackLensExportConfig(
                trigger = int("stacklens_trigger", 0),
                session = int("stacklens_session", 0),
                window = long("stacklens_window", 5000L),
                launchTime = long("stacklens_launch_time", 10000L),
                pages = list("stacklens_page"),
                launchDumpConfig = LaunchDumpConfig(
                    mode = LaunchDumpMode.fromConfigValue(
                        store.getStringValue("stacklens_launch_dump_mode", "") ?: "",
                    ),
                    applicationThresholdMs = long("stacklens_launch_application_threshold_ms", 5000L),
                    firstFrameThresholdMs = long("stacklens_launch_first_frame_threshold_ms", 5000L),
                ),
            ),
        )
    }
}
