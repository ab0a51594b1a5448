package com.dalveren.app.container.rn.react

import android.app.Application
import android.os.Build
import android.text.TextUtils
import com.facebook.react.bridge.ReactMarker
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.util.Constants
import com.facebook.react.util.ExceptionReporter
import com.facebook.react.util.RNTracker
import com.facebook.shopee.react.ReactInstanceManager
import com.ixtefen.android.appkit.logging.AppLog
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.track.LoadTracker
import com.ixtefen.reactpush.track.UpdateTracker
import com.ixtefen.reactpush.usage.BundleQueue
import com.ixtefen.reactpush.util.ReactPushSettings
import com.ixtefen.reactpush.v0.UpdateCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalveren.app.apm.ApmUtil
import com.dalveren.app.commonbiz.baseui.util.BaseUiUtils
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore
import com.dalveren.app.commonbiz.baseutils.common.AppContext
import com.dalveren.app.commonbiz.safemode.api.SafeModeApi
import com.dalveren.app.commonbiz.safemode.api.SafeModeHolder
import com.dalveren.app.container.rn.application.okhttpclient.OkHttpClientHolder
import com.dalveren.app.container.rn.decouple.RNDecoupler
import com.dalveren.app.container.rn.react.config.RNPlatformConfig
import com.dalveren.app.container.rn.react.context.MultiContextManager
import com.dalveren.app.container.rn.react.dagger2.DaggerReactAppComponent
import com.dalveren.app.container.rn.react.dagger2.ReactAppComponent
import com.dalveren.app.container.rn.react.dagger2.ReactDependencyHolder
import com.dalveren.app.container.rn.react.dagger2.ReactModule
import com.dalveren.app.container.rn.react.perf.RNContainerOptHelper
import com.dalveren.app.container.web.api.WebPageService
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.infra.performance.api.PerformanceServices
import com.dalveren.app.infra.performance.api.track.PerformanceTracker
import com.dalveren.app.infra.performance.api.track.PerformanceTracker2
import com.dalveren.app.infra.storage.LocaleStorage
import com.dalveren.app.infra.tracker.util.RNVersionTracker
import com.dalveren.app.infra.tracker.util.firebase.FirebaseAnalyticsUtil
import com.dalveren.app.infra.tracker.util.firebase.FirebaseUserProperty
import com.dalveren.app.infra.utils.CoreContextUtils
import com.dalveren.app.network.api.NetworkApiProvider
import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider
import com.dalveren.app.remoteconfig.util.FeatureToggleManager
import com.dalveren.core.context.CoreContext
import com.dalveren.core.imageloader.ExecutorInfo
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.react.modules.imageview.ImageViewConfig
import com.dalveren.react.modules.imageview.PopupLcpConfig
import com.dalveren.react.modules.imageviewv2.ImageViewV2Config
import com.tencent.mmkv.MMKV

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds process-wide React Native state and wires ReactPush, trackers and image loading; one
 * instance is normally obtained through getInstance().
 */
class ReactApplication {
    @JvmField
    var isRunning = false
    @JvmField
    var activeScreenCount = 0
    @JvmField
    var bundleTimestamp = -1L
    @JvmField
    val versionCodeCache = AtomicReference<String>()

    @JvmField
    @Volatile
    var initialized = false

    @JvmField
    val daggerComponent: ReactAppComponent

    /**
     * Side effects here set static flags on Constants, ReactPush and image configs, so building a
     * second instance overwrites them for every consumer.
     */
    constructor() {
        SafeModeHolder.callback = ReactSafeModeCallback()

        val performanceTracker: PerformanceTracker? =
            PerformanceServices.getService(PerformanceTracker::class.java)
        performanceTracker?.begin(
            "create_react_application",
            "ReactNative",
            ""
        )

        val userInfo = AppContext.getUserInfoKit()
        val reactDeps = ReactDependencyHolder.dependency.value
        val module = ReactModule(this)
        daggerComponent = DaggerReactAppComponent.builder()
            .reactModule(module)
            .reactDependency(reactDeps)
            .userInfoKitDependency(userInfo)
            .build()

        // Read before the platform config block only so they can be logged; the hashed keys are
        // used as they stand.
        val separateExecutor =
            daggerComponent.provideRemoteConfigO().isFeatureEnabledWithDefault(
                "f67592a45cdfa34fc8bbcd267178dc4c8f54edc04674a0d6547516b000b24231",
                true
            )
        val updateInNewProcess =
            daggerComponent.provideRemoteConfigO().isFeatureEnabled(
                "b41bab8006821eaaca63f54a51f70f0f38429647a23450a49651b996d6941b5d"
            )

        val platformConfig = RNPlatformConfig.getInstance()
        // Guarded by the shared config object so the one-time setup runs once even if two
        // instances are built on different threads.
        synchronized(platformConfig) {
            if (!platformConfig.initialized) {
                platformConfig.initialized = true
                // The rn_platform MMKV store is opened only in non-public environments and only
                // when MMKV has a root directory, so mmkv stays null otherwise.
                if (!AppContextHolder.get().getEnvironment().isForPublic()) {
                    if (MMKV.getRootDir() != null) {
                        platformConfig.mmkv = MMKV.mmkvWithID("rn_platform", 2)
                    }
                    // The result is discarded; the call only touches the store.
                    platformConfig.mmkv?.getBoolean("sync_in_new_process", false)
                }
                AppLog.logFormat(
                    "%s: set platformVersion: %d, separateExecutor: %b, updateInNewProcess: %b, resumeDownload: %b",
                    "_RN_",
                    9,
                    separateExecutor,
                    updateInNewProcess,
                    true
                )
            }
        }

        val rnDiskPath: String =
            daggerComponent
                .provideReactConfig()
                .getDiskPath()

        // All three disk path consumers must agree; the third reads the path again from the config
        // rather than reusing rnDiskPath.
        ImageViewConfig.diskPath = rnDiskPath

        Constants.DISK_PATH = rnDiskPath

        ImageViewV2Config.diskPath =
            daggerComponent
                .provideReactConfig()
                .getDiskPath()

        val safeModeApi = ServiceRouter.instance.get(SafeModeApi::class.java)
        // Without a SafeModeApi both exception handlers keep whatever value they already had.
        if (safeModeApi != null) {
            ExceptionReporter.EXCEPTION_HANDLER = ReactExceptionHandler(safeModeApi)
            com.facebook.shopee.react.util.ExceptionReporter.EXCEPTION_HANDLER = ShopeeReactExceptionHandler(safeModeApi)
        }

        Constants.ENABLE_CLEAR_TEXT_INPUT_FOCUS_ON_KEYBOARD_HIDE =
            daggerComponent.provideRemoteConfigO()
                .isFeatureEnabled("eefff872553d2da079794b47f319434d85d019e72161c73c0843e6aeebec49da")

        Constants.ENABLE_PROXY_GLOBAL_LAYOUT_FLAG =
            FeatureToggleManager.getInstance().isFeatureEnabled("android_proxy_rn_global_layout_flag")

        Constants.ENABLE_PROXY_DISPLAY_MANAGER_FLAG =
            FeatureToggleManager.getInstance().isFeatureEnabled("android_proxy_rn_display_manager_flag")

        Constants.ENABLE_RETURN_DEFAULT_UI_MANAGER_WHEN_NO_JSI_MODULE =
            FeatureToggleManager.getInstance().isFeatureEnabled("android_rn_return_default_ui_manager_when_no_jsi_module")

        Constants.ENABLE_REPLACE_EDIT_TEXT_CONTEXT =
            FeatureToggleManager.getInstance().isFeatureEnabled("enable_replace_edit_Text_context")

        Constants.ENABLE_USE_CONCURRENT_HASH_MAP =
            StabilityConfigProvider.get().isEnabled("rn_replace_to_concurrent_hash_map", "shopee_rn-performance-opt", null, true)

        Constants.ENABLE_REMOVE_HERMES_DEBUG =
            RNContainerOptHelper.pre_create_rn_context_config.enableRemoveHermesDebugExecute

        Constants.ENABLE_CREATE_REACT_CONTEXT_ON_ASYNC_THREAD = true

        // True only on Huawei devices and only when the remote toggle is also on.
        Constants.BURMESE_LINE_SPACING_FIX =
            Build.MANUFACTURER.equals("huawei", ignoreCase = true) &&
                daggerComponent.provideRemoteConfigO()
                    .isFeatureEnabled("68d827ef88f328efaf0921e362c367bec7aea7bc68f42e3374595f006c1805e0")

        // Only the exact string "true" enables the cache; any other value, including the default,
        // leaves it off.
        Constants.ENABLE_I18N_CACHE =
            StabilityConfigProvider.get().getString(
                "app_performance.rn_cache_i18n_mmkv_opt",
                "false"
            ).equals("true")

        // A threshold of zero or below, including the default 0, keeps the library defaults for
        // both Constants classes.
        val rnReportThreshold =
            ApmConfigStore.get(AppContextHolder.get().getApplication())
                .getInt(0, "rn_tracker_report_threshold")
        if (rnReportThreshold > 0) {
            Constants.RN_DO_FRAME_TRACKER_THRESHOLD = rnReportThreshold
            com.facebook.shopee.react.util.Constants.RN_DO_FRAME_TRACKER_THRESHOLD = rnReportThreshold
        }

        RNPlatformConfig.getInstance()
        ReactPushSettings.debugMode = !AppContextHolder.get().getEnvironment().isForPublic()
        ReactPushSettings.enableDuplicateAssetDownload =
            StabilityConfigProvider.get()
                .isEnabled("enable_duplicate_asset_download", "shopee_rn-performance-opt", null, true)

        ReactPushSettings.removeLoadedScriptCheck =
            StabilityConfigProvider.get()
                .isEnabled("remove_sloadedscript_check", "shopee_rn-performance-opt", null, true)

        val enablePopupLcp = StabilityConfigProvider.get().isEnabled("dre_report_popup_lcp_toggle", "shopee_dre-android-toggle", null, true)
        // When the home page handles the popup itself, PopupLcpConfig.enabled is left untouched
        // and the listener below depends on its existing value.
        if (!RNDecoupler.homePageConfigure.enableDreHomePopUp()) {
            PopupLcpConfig.enabled = enablePopupLcp
        }

        ReactPush.remoteToggle =
            daggerComponent.provideRemoteConfigO().isFeatureEnabledWithDefault(
                "7bd19bac2cb9f304add741d177f8a1d64ead5ea592a5e1a81150d923b20e37af",
                false
            )
        var rnBundleConfig = ""
        // Set to a default first so a parse failure or linkage error leaves a usable config
        // instead of the previous one.
        ReactPush.AppConfig = BundleQueue.Config()
        try {
            rnBundleConfig = StabilityConfigProvider.get().getString("app_performance.rn_bundle_lru_config", "")
            val parsed = BundleQueue.Config.parse(rnBundleConfig)
            ReactPush.AppConfig = parsed
        } catch (e: Exception) {
        } catch (e: LinkageError) {
        }

        ReactPush.AppLogger = daggerComponent.provideReactUtil()
        ReactPush.syncUtil = daggerComponent.provideSyncUtil()
        ReactPush.BundleTrackerInstance = LoadTracker(daggerComponent.provideTrack())
        ReactPush.updateTracker = UpdateTracker(daggerComponent.provideTrack())
        // The raw string is logged alongside the parsed result so a bad remote value can be
        // compared with what took effect.
        if (ReactPush.AppConfig.enabled) {
            BundleQueue.logChunked(
                "config",
                "key=app_performance.rn_bundle_lru_config source=remote_ab raw=$rnBundleConfig effective=${ReactPush.AppConfig}"
            )
        }

        var performanceTracker2 = PerformanceServices.getService(PerformanceTracker2::class.java)
        val performanceTracker3 = PerformanceServices.getService(PerformanceTracker::class.java)
        RNTracker.setTrackImpl(ReactTrackImpl(this, performanceTracker2))
        ReactPush.PerfTracer = BundlePerfTracer(this, performanceTracker2)
        ReactPush.UnpackTracer = BundleUnpackTracer(this, performanceTracker3)
        com.facebook.shopee.react.util.RNTracker.setTrackImpl(ShopeeReactTrackImpl(this, performanceTracker2))
        if (PopupLcpConfig.enabled) {
            ReactMarker.addListener(PopupLcpMarkerListener())
        }

        // Fetched again because the tracker may have started during the setup above.
        performanceTracker2 = PerformanceServices.getService(PerformanceTracker2::class.java)
        // Marker listeners are added when APM is off, or when a tracker exists and has started;
        // with APM on and no started tracker, none are added.
        if (!ApmUtil.isEnabled() ||
            performanceTracker2 != null &&
            performanceTracker2.isStarted
        ) {
            ReactMarker.addListener(ReactMarkerTracker(this, performanceTracker2))
            com.facebook.shopee.react.bridge.ReactMarker.addListener(
                ShopeeReactMarkerTracker(this, performanceTracker2)
            )
        }

        performanceTracker?.end(
            "create_react_application",
            "ReactNative",
            ""
        )

        val webPageService = ServiceRouter.instance.get(WebPageService::class.java)
        // Fails fast if the web service is not registered, before the interceptors are needed.
        Objects.requireNonNull(webPageService)
        webPageService!!.registerRNWebViewInterceptors()

        val t = StabilityConfigProvider.get().getString(
            "app_performance.sync_bundle_background_to_foreground",
            "false"
        )
        if ("true" == t) {
            UiThreadUtil.runOnUiThread(BundleSyncTask())
        }
    }

    fun getApplication(): Application {
        return AppContextHolder.get().getApplication()
    }

    /**
     * A positive cached timestamp wins; otherwise the manifest version, then the stored timestamp,
     * is used without caching.
     */
    fun getBundleTimestamp(): Long {
        if (bundleTimestamp > 0) {
            return bundleTimestamp
        }

        return daggerComponent.provideReactPush().manifest?.getManifestVersion() ?: LocaleStorage.get().rnBundleTimestamp.toLongOrNull() ?: -1L
    }

    /**
     * Returns the first line of download/js.lock trimmed of spaces and control characters, or ""
     * if the file is missing, empty or unreadable.
     */
    fun readJsLock(): String {
        val item = daggerComponent.provideReactConfig().getDiskPath() + "download/"
        val file = File(item, "js.lock")
        if (!file.isFile) {
            return ""
        }

        try {
            InputStreamReader(FileInputStream(file), "UTF-8")
                .use { inputStreamReader ->
                    BufferedReader(inputStreamReader).use { bufferedReader ->
                        val line = bufferedReader.readLine()
                        return if (line == null) "" else line.trim { it <= ' ' }
                    }
                }
        } catch (e: IOException) {
            ReactPush.AppLogger.reportException(e)
            return ""
        }
    }

    fun getReactNativeVersion2(): String {
        return LocaleStorage.get().reactNativeVersion
    }

    /**
     * Packs a three-part version into one number: "2.15.3" gives 2*1000000 + 15*1000 + 3 =
     * 2015003. Any part of 1000 or more spills into the next field.
     */
    fun getReactNativeVersionCode(): String {
        var str = versionCodeCache.get()
        // "0" counts as not cached, so a failed parse is retried on the next call.
        if (!TextUtils.isEmpty(str) && "0" != str) {
            return str
        }

        val split = getReactNativeVersion2().split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Versions without exactly three dot-separated parts give "0" and are not cached.
        if (split.size != 3) {
            return "0"
        }

        try {
            str = (
                split[0].toInt() * 1000000 +
                    split[1].toInt() * 1000 +
                    split[2].toInt()
                ).toString()
            versionCodeCache.set(str)
            return str
        } catch (e: NumberFormatException) {
            return "0"
        }
    }

    fun getReactInstanceManager(): ReactInstanceManager {
        return MultiContextManager.reactInstanceManagerV2
    }

    /**
     * The cache is cleared so the version code is rebuilt from the current stored version before
     * it is reported.
     */
    fun markRunning() {
        isRunning = true

        if (bundleTimestamp <= 0) {
            bundleTimestamp = getBundleTimestamp()
        }

        versionCodeCache.set(null)

        var str = getReactNativeVersion2()
        // Properties set before Firebase is ready are queued rather than lost.
        if (FirebaseAnalyticsUtil.isReady()) {
            FirebaseAnalytics.getInstance(AppContextHolder.get().getApplication()).setUserProperty("RNVersion", str)
        } else {
            FirebaseAnalyticsUtil.addPendingProperty(FirebaseUserProperty("RNVersion", str))
        }
        str = getReactNativeVersionCode()
        if (FirebaseAnalyticsUtil.isReady()) {
            FirebaseAnalytics.getInstance(AppContextHolder.get().getApplication()).setUserProperty("RNVersionNew", str)
        } else {
            FirebaseAnalyticsUtil.addPendingProperty(FirebaseUserProperty("RNVersionNew", str))
        }
        // Version tracking failures are logged and must not stop the app from being marked as
        // running.
        try {
            RNVersionTracker.instance.setRNVersion(getReactNativeVersion2())
        } catch (th: Throwable) {
            AppLog.logError(th)
        }
    }

    fun scheduleBundleSync(callback: UpdateCallback) {
        // Period is in minutes, defaulting to 1440 (one day); 1440 * 60000 = 86400000 ms. Sync
        // runs only once that much time has passed since the last sync.
        val durationMinutes = StabilityConfigProvider.get().getInt(1440, "bundle_sync_period", "shopee_rn-native-android")
        val timestamp = System.currentTimeMillis()
        val duration = durationMinutes * 60000L
        if (timestamp - daggerComponent.provideReactStore().lastSyncTime.get() >= duration) {
            daggerComponent.provideDownloadQ().sync(callback)
        }
    }

    override fun toString(): String {
        return "ReactApplication {\n\tmIsRunning=$isRunning\n\tmActiveScreenCount=$activeScreenCount\n}"
    }

    companion object {
        @JvmField
        var instance: ReactApplication? = null

        @JvmField
        @Volatile
        var reactContext: CoreContext? = null

        @JvmField
        val lock = Any()

        @JvmField
        var lastKnownVersion: String? = null

        /** The path the React Native side opens after a login; read once. */
        @JvmField
        @Volatile
        var afterLoginRedirectPath: String? = null

        @kotlin.jvm.JvmStatic
        @kotlin.jvm.Synchronized
        fun getInstance(): ReactApplication {
            val notNullInstance = instance
            if (notNullInstance != null) {
                return notNullInstance
            }

            val newInstance = ReactApplication()
            instance = newInstance
            return newInstance
        }

        /**
         * Double-checked creation: the volatile field gives a lock-free fast path, and the recheck
         * under the lock keeps the context from being built twice.
         */
        @kotlin.jvm.JvmStatic
        fun getImageContext(): CoreContext {
            val existing = reactContext
            if (existing != null) {
                return existing
            }
            synchronized(lock) {
                var created = reactContext
                if (created != null) {
                    return created
                }
                AppContext.getCommonComponent().initialize()
                // Lazily create the shared OkHttp client used for image loading
                if (OkHttpClientHolder.client == null) {
                    val networkApi = NetworkApiProvider.get()
                    OkHttpClientHolder.client = networkApi?.getOkHttpClient()
                }
                val okHttpClient = OkHttpClientHolder.client
                val shopeeHttpClient =
                    BaseUiUtils.createImageLoaderConfigBuilder(okHttpClient!!)
                if (ApmConfigStore.get(AppContextHolder.get().getApplication()).isEnabled("replace_rn_image_disk_executor")) {
                    shopeeHttpClient.withDiskCacheExecutorInfo(
                        ExecutorInfo.Builder()
                            .withName("disk_cache_rn_image_thread")
                            .withThreadCount(Runtime.getRuntime().availableProcessors() + 1)
                            .withThreadTimeout(1000L)
                            .build()
                    )
                }
                val coreFactory = CoreContextUtils.ContextHolder.factory
                val name = "react_context"
                val coreFactoryBuilder = coreFactory.create(name, "React Context").newBuilder()
                val build = shopeeHttpClient.build()
                coreFactoryBuilder.components.put(build.key, build.value)
                val build2 = coreFactoryBuilder.build()
                reactContext = build2
                created = build2
                return created
            }
        }
    }
}
