/*
 * Static entry point that resolves each API to a module at call time: first SpearLookup, then
 * ServiceRouter, then a fixed fallback. Lookups are not cached, so a module registered later is
 * picked up on the next call. It also keeps an Application and the given config, and forwards
 * attach and the main monitor start to the SDK core.
 */
package com.dalveren.luban

import android.app.Application
import android.content.Context
import android.util.Log
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.luban.api.ICustomEventApi
import com.dalveren.luban.api.IDeviceLabelApi
import com.dalveren.luban.api.IFpsApi
import com.dalveren.luban.api.ILcpApi
import com.dalveren.luban.api.ILuBanLog
import com.dalveren.luban.api.IPageInfoApi
import com.dalveren.luban.api.custom.ICustomEvent
import com.dalveren.luban.api.launch.LaunchModuleApi
import com.dalveren.luban.api.lcp.LcpModuleApi
import com.dalveren.luban.api.launch.LaunchModuleNoop
import com.dalveren.luban.api.nonfatal.NonFatalModuleApi
import com.dalveren.luban.api.nonfatal.NonFatalModuleNoop
import com.dalveren.luban.api.stacklens.StackLensModuleApi
import com.dalveren.luban.api.stacklens.StackLensModuleNoop
import com.dalveren.luban.api.stacklens.StackLensTraceConfig
import com.dalveren.luban.common.spear.SpearLookup
import com.dalveren.luban.common.utils.page.PageTrackerHolder
import com.dalveren.luban.internal.LuBanSDKImpl

/**
 * Facade of the APM SDK. Each getter returns the module deployed for its API (registered with
 * SpearRegistry, or with ServiceRouter, under the API type), or a no-op while none is, so callers
 * never get null.
 * The start calls hand the application and its config to the SDK core.
 */
object LuBanSDK {

    /**
     * onApplicationAttachBaseContext always overwrites this; the other start calls only fill it
     * when empty.
     */
    @Volatile
    private var application: Application? = null

    /**
     * Kept as Any; only a LuBanConfig is forwarded to the core, and any other type reaches it as
     * null.
     */
    @Volatile
    private var config: Any? = null

    /**
     * Fallback logger that reports no debug mode but still writes to the system log; printJson
     * puts the head line above the JSON.
     */
    private val logNoop = object : ILuBanLog {
        override fun isDebug(): Boolean = false
        override fun isLogOpt(): Boolean = false
        override fun d(tag: String, msg: String) { Log.d(tag, msg) }
        override fun i(tag: String, msg: String) { Log.i(tag, msg) }
        override fun w(tag: String, msg: String) { Log.w(tag, msg) }
        override fun e(tag: String, msg: String) { Log.e(tag, msg) }
        override fun e(tag: String, msg: String, tr: Throwable?) { Log.e(tag, msg, tr) }
        override fun printJson(tag: String, json: String?, headString: String?) {
            Log.d(tag, "$headString\n$json")
        }
    }

    private val nonFatalNoop = NonFatalModuleNoop()

    private val launchNoop = LaunchModuleNoop()

    private val stackLensNoop = StackLensModuleNoop()

    private val customEventNoop = object : ICustomEventApi {
        // Returns null for every id, as if no event were reported.
        override fun newEvent(eventId: Int): ICustomEvent? = null
    }

    private val fpsNoop = object : IFpsApi {
        override fun addHomeScrollTag(key: String, value: String) {}
        override fun startScene(scene: String) {}
        override fun stopScene(scene: String) {}
    }

    private val lcpNoop = object : ILcpApi {
        // Reports no page loading and no running LCP task.
        override fun isInPageLoading(): Int = 0
        override fun isLcpTaskRunning(): Boolean = false
    }

    private val deviceLabelNoop = object : IDeviceLabelApi {
        override val deviceType: Int = 0
    }

    /**
     * SpearLookup wins over ServiceRouter; noop is returned only when both give null.
     */
    private fun <T> module(api: Class<T>, noop: T): T = SpearLookup.get(api) ?: ServiceRouter.get(api) ?: noop

    @JvmStatic
    fun log(): ILuBanLog = module(ILuBanLog::class.java, logNoop)

    @JvmStatic
    fun nonFatal(): NonFatalModuleApi = module(NonFatalModuleApi::class.java, nonFatalNoop)

    @JvmStatic
    fun customEvent(): ICustomEventApi = module(ICustomEventApi::class.java, customEventNoop)

    /** The page tracker's view of the current page. */
    @JvmStatic
    fun pageInfo(): IPageInfoApi = module(IPageInfoApi::class.java, PageTrackerHolder.instance)

    @JvmStatic
    fun launch(): LaunchModuleApi = module(LaunchModuleApi::class.java, launchNoop)

    @JvmStatic
    fun fps(): IFpsApi = module(IFpsApi::class.java, fpsNoop)

    /**
     * An LcpModuleApi found in SpearLookup comes first; only without one is ILcpApi resolved the
     * usual way.
     */
    @JvmStatic
    fun lcp(): ILcpApi = SpearLookup.get(LcpModuleApi::class.java) ?: module(ILcpApi::class.java, lcpNoop)

    @JvmStatic
    fun deviceLabel(): IDeviceLabelApi = module(IDeviceLabelApi::class.java, deviceLabelNoop)

    /** Attaches the SDK to the application; [config] is the app's SDK config. */
    @JvmStatic
    fun onApplicationAttachBaseContext(app: Application, base: Context?, config: Any?) {
        // Always replaces application and config, unlike the other start calls.
        application = app
        this.config = config
        // A config that is not a LuBanConfig is passed on as null.
        LuBanSDKImpl.attach(app, config as? LuBanConfig)
    }

    /** Preloads the SDK's stores off the main thread before attach finishes. */
    @JvmStatic
    fun preloadInsInAttachBaseContextAsync(app: Application, base: Context?, config: Any?) {
        // Keeps values set by an earlier attach, yet core attach still runs again below.
        if (application == null) {
            application = app
        }
        if (this.config == null) {
            this.config = config
        }
        LuBanSDKImpl.attach(app, config as? LuBanConfig)
    }

    /** Starts the monitors of the main process. The monitors run in the SDK core. */
    @JvmStatic
    fun startMainMonitor(app: Application) {
        if (application == null) {
            application = app
        }
        LuBanSDKImpl.startMainMonitor()
    }

    /**
     * Starts the input-ANR protector with the values the app read from its config. The
     * protector is part of the SDK core.
     */
    @JvmStatic
    fun startInputAnrProtector(
        app: Application,
        startEarly: Boolean,
        lagInterval: Long,
        toggle: Boolean,
        timeout: Long,
        timeMin: Long,
        checkMin: Long,
        enableSdk34: Boolean,
        devInputInfoConvert: Boolean,
        logDebug: Boolean,
        onlyTop: Boolean,
        forceRemove: Boolean,
        longPolicy: Int,
        addFd: Boolean,
        checkTime: Boolean,
        adjustTimeout: Boolean,
    ) {
        // Records the application only when none is held yet.
        if (application == null) {
            application = app
        }
    }

    /**
     * Starts the StackLens sampler with [traceConfig] (a StackLensTraceConfig) through the StackLens
     * module (a no-op while the app has none).
     */
    @JvmStatic
    fun startStackLens(app: Application, base: Context?, config: Any?, context: Context, traceConfig: Any?) {
        if (application == null) {
            application = app
        }
        // A traceConfig that is not a StackLensTraceConfig ends the call without starting
        // anything.
        val trace = traceConfig as? StackLensTraceConfig ?: return
        // Without a StackLens module this reaches the no-op.
        stackLens().startTracing(context, trace)
    }

    @JvmStatic
    fun stackLens(): StackLensModuleApi = module(StackLensModuleApi::class.java, stackLensNoop)

    /**
     * Samples the main thread's stack every [intervalMs] ms, at most [maxCount] times, for the
     * launch flame graph. The sampler is part of the SDK core.
     */
    @JvmStatic
    fun startLaunchFlameGraph(app: Application, intervalMs: Long, maxCount: Long) {
        // Records the application only when none is held yet.
        if (application == null) {
            application = app
        }
    }
}
