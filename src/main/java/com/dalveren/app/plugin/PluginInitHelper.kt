package com.dalveren.app.plugin

import android.app.Activity
import android.text.TextUtils
import com.facebook.react.NativeModuleRegistryBuilder
import com.facebook.shopee.react.ReactInstanceManager
import com.facebook.shopee.react.bridge.ReactApplicationContext
import com.facebook.shopee.react.bridge.ReactContext
import com.ixtefen.android.appkit.logging.AppLog
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.addon.dynamicfeatures.ShopeeDfmInstaller
import com.dalveren.app.application.launch.framework.ValveStrategy
import com.dalveren.app.biz.chat.impl.application.ErrorReporter
import com.dalveren.app.commonbiz.baseui.base.ui.AppUIUtils
import com.dalveren.app.commonbiz.baseutils.common.AppContext
import com.dalveren.app.container.rn.api.RnConfigService
import com.dalveren.app.container.web.WebBridgeHolder
import com.dalveren.app.container.web.WebDelegateHolder
import com.dalveren.app.container.web.web1.bridge.WebBridgeManager
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.infra.performance.api.pipeline.PipelineObserver
import com.dalveren.app.infra.utils.DataStoreNames
import com.dalveren.app.infra.utils.ResourceUtils
import com.dalveren.app.infra.utils.aamig.thread.ThreadExecutor
import com.dalveren.app.infra.utils.ui.base.ActivityStackTracker
import com.dalveren.app.network.api.PluginNetworkHandler
import com.dalveren.app.network.api.SslConfigRegistry
import com.dalveren.app.plugin.definitions.HomePageTaskToggle
import com.dalveren.app.plugin.definitions.MmsPluginListener
import com.dalveren.app.plugin.definitions.PluginInitNotifier
import com.dalveren.app.plugin.definitions.PluginInitService
import com.dalveren.app.plugin.definitions.PluginLifecycleService
import com.dalveren.app.plugin.definitions.ReactInstanceHolder
import com.dalveren.app.plugin.definitions.RouteRegistrar
import com.dalveren.app.plugin.react.modules.app.dynamicfeatures.DfmUsageStore
import com.dalveren.app.plugin.react.modules.app.dynamicfeatures.DynamicFeaturesHelper
import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider
import com.dalveren.app.remoteconfig.util.FeatureToggleManager
import com.dalveren.app.splogger.PlatformLogCategory
import com.dalveren.app.splogger.SpLoggerHolder
import com.dalveren.app.splogger.api.SpLoggerProvider
import com.dalveren.arch.network.http.plugin.HttpPluginRegistry
import com.dalveren.base.app.AppLifecycleListener
import com.dalveren.base.network.InterceptorProvider
import com.dalveren.base.network.KeyManagerProvider
import com.dalveren.base.network.TrustManagerProvider
import com.dalveren.base.react.ReactPackageProvider
import com.dalveren.base.react.ReactPackageProviderV2
import com.dalveren.base.react.ReactViewManagerProvider
import com.dalveren.base.react.ReactViewManagerProviderV2
import com.dalveren.base.route.RouteProvider
import com.dalveren.base.route.DebugRouteProvider
import com.dalveren.base.shopeesdk.SdkRouterProvider
import com.dalveren.base.shopeesdk.ShopeeSdkInitListener
import com.dalveren.base.web.WebBridgePackageProvider
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.luban.LuBanSDK
import com.dalveren.navigator.routing.AppRouter
import com.dalveren.navigator.routing.NavigatorRouting
import com.dalveren.sdk.SdkRegistry
import com.dalveren.sz.mmsplayer.MMSFeatureProvider
import com.dalveren.vn.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicInteger

object PluginInitHelper {
    @JvmField
    val initedPlugins = ConcurrentHashMap<String, Boolean>()

    private val executor: ExecutorService by lazy { newExecutor() }
    private val ioExecutor: ExecutorService by lazy { newIoExecutor() }

    // 0 = not started, 1 = in progress, 2 = done
    private val preinstallState: AtomicInteger by lazy { AtomicInteger(0) }
    private val preinstallLatch: CountDownLatch by lazy { CountDownLatch(1) }

    fun isPluginInitialized(loader: LaunchLogger) = initedPlugins[loader.pluginId] == true

    @JvmStatic
    fun preinstallPlugins(forceSync: Boolean = false, valveStrategy: ValveStrategy = ValveStrategy.SKIP) {
        // Once the state reaches 2 every later call returns at once, so preinstall runs to
        // completion at most once per process through this entry point.
        if (isPreinstallDone()) return
        // Another run is in progress. An async caller just returns; a forceSync caller blocks on
        // the latch until that run finishes or fails, so it never starts a second scan.
        if (preinstallState.get() == 1) {
            if (forceSync) {
                // The latch is counted down on both the success and the failure path of
                // initPreinstalledPlugins, so this wait cannot hang on a thrown exception inside
                // that run.
                try { preinstallLatch.await() } catch (t: Throwable) { LuBanSDK.nonFatal().reportException(t) }
            }
            return
        }
        // forceSync runs the whole scan on the calling thread; otherwise it is queued on the
        // shared background executor and this call returns before any plugin is initialised.
        if (forceSync) {
            initPreinstalledPlugins(valveStrategy)
        } else {
            executor.execute {
                initPreinstalledPlugins(valveStrategy)
            }
        }
    }

    /**
     * Sets state to 1, starts the plugin lifecycle, initialises every scanned plugin, then sets
     * state to 2 and releases the latch. One plugin that throws is reported and skipped, so the
     * others still initialise.
     */
    fun initPreinstalledPlugins(valveStrategy: ValveStrategy) {
        try {
            // This check is guarded by a remote stability flag that defaults to true. With the
            // flag off, a direct call can run the whole sequence again even after it has finished.
            val avoidDuplicate = StabilityConfigProvider.getInstance().getBoolean("init_preinstall_plugin_avoid_call_twice", "shopee_performance-android", null, true)
            if (avoidDuplicate) {
                // The check and the set below are separate atomic operations, so two threads
                // entering together can both pass this check.
                if (preinstallState.get() == 1 || isPreinstallDone()) return
            }
            // Marked in progress before any plugin starts, so concurrent preinstallPlugins callers
            // wait on the latch instead of starting their own run.
            preinstallState.set(1)
            ServiceRouter.get(PluginLifecycleService::class.java)?.startPlugin()
            ServiceRouter.get(PluginInitService::class.java)?.init()
            val plugins = PluginScanner.scanPlugins(ScanSourceUtil)
            plugins.forEach { plugin ->
                try {
                    initLazyPlugin(plugin, valveStrategy)
                } catch (t: Throwable) {
                    LuBanSDK.nonFatal().reportException(t, "Failed to init preinstalled plugin ${plugin.pluginId}")
                }
            }
            ServiceRouter.get(PluginLifecycleService::class.java)?.pluginLoaded()
            // State is set to 2 only on success. On the failure path below it stays at 1, so later
            // forceSync callers return through the released latch and the run is not retried.
            preinstallState.set(2)
            preinstallLatch.countDown()
        } catch (t: Throwable) {
            // The latch is released even on failure, so threads blocked in preinstallPlugins are
            // never left waiting forever.
            preinstallLatch.countDown()
            LuBanSDK.nonFatal().reportException(t)
        }
    }

    fun isPreinstallDone() = preinstallState.get() == 2

    @JvmStatic
    fun initPluginsOrDefer(valveStrategy: ValveStrategy, callback2: Callback2?) {
        // If preinstall is already done the callback runs on the caller's thread right away;
        // otherwise it is handed to a task on the background executor.
        if (isPreinstallDone()) {
            callback2?.onComplete()
        } else {
            executor.execute(DeferredPluginInitTask(valveStrategy, callback2))
        }
    }

    fun installDependencies(activity: Activity) {
        // The whole dfm dependency install is gated by a remote feature toggle that is off by
        // default.
        if (!FeatureToggleManager.getInstance().isEnabled("a0c7cf3262e14129642e511cc69af4ccbc2b6121b121a6863aa94487d77787e2", false)) {
            return
        }
        // Failures in reading extras, preinstalling or installing modules are swallowed here, so
        // launching the activity never throws from this path.
        runCatching {
            activity.intent?.getStringExtra("dfm_dependencies")?.let { moduleKey ->
                if (moduleKey in PluginUtils.preinstallModules) {
                    preinstallPlugins(true, ValveStrategy.SKIP)
                }
                ShopeeDfmInstaller.provider.installModules(listOf(moduleKey), null)

                // Resources are reloaded only after installing, so the application picks up
                // resources the new module may add.
                if (ResourceUtils.needsResourceReload()) {
                    AppUIUtils.reloadResources(AppContextHolder.getInstance().getApplication().resources)
                }
            }
        }
    }

    fun installDependencyList(activity: Activity) {
        if (!FeatureToggleManager.getInstance().isEnabled("a0c7cf3262e14129642e511cc69af4ccbc2b6121b121a6863aa94487d77787e2", false)) {
            return
        }
        runCatching {
            activity.intent?.getStringExtra("dfm_dependencies_list")?.let { moduleKeys ->
                val moduleKeyList = moduleKeys.split(",").map { it.trim() }
                moduleKeyList.forEach { moduleKey ->
                    if (moduleKey in PluginUtils.preinstallModules) {
                        preinstallPlugins(true, ValveStrategy.SKIP)
                    }
                    ShopeeDfmInstaller.provider.installModules(listOf(moduleKey), null)
                }

                if (ResourceUtils.needsResourceReload()) {
                    AppUIUtils.reloadResources(AppContextHolder.getInstance().getApplication().resources)
                }
            }
        }
    }

    @JvmStatic
    fun initLazyPlugins(valveStrategy: ValveStrategy, plugins: List<LaunchLogger>) {
        plugins.forEach { initLazyPlugin(it, valveStrategy) }
    }

    @JvmStatic
    fun initLazyPlugin(loader: LaunchLogger, valveStrategy: ValveStrategy = ValveStrategy.SKIP) {
        val moduleName = loader.dfModule?.name
        SpLoggerProvider.get()?.logInfo("[Shopee DFM] PluginInitHelper.initLazyPlugin pluginId=${loader.pluginId}, dfModuleName=${moduleName}, valveStrategy=${valveStrategy}", null)
        // The valve is registered before the initialised check, so it is recorded on every call,
        // including repeat calls for plugins that are already initialised.
        if (!moduleName.isNullOrEmpty()) {
            ServiceRouter.get(PipelineObserver::class.java)?.registerValve(moduleName, valveStrategy)
        }
        // This is the idempotence guard. initedPlugins is set only at the very end, after all
        // registration succeeds, so a plugin whose init threw is tried again on the next call.
        if (isPluginInitialized(loader)) {
            return
        }

        loader.dfModule?.name?.let {
            if (DynamicFeaturesHelper.config.isUsageRecordEnabled()) {
                val currentTimeMillis = System.currentTimeMillis()
                // Records the last-use time per module, keyed by the fixed prefix followed by the
                // module name, for example the prefix plus "foo" for module "foo".
                DfmUsageStore.putLong("key_prefix_last_time_dfm_used_" + it, currentTimeMillis)
                if (!BuildConfig2.FOR_PUBLIC) {
                    val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    SpLoggerHolder.logInfo(PlatformLogCategory.DYNAMIC_FEATURES, formatter.format(Date(System.currentTimeMillis())))
                }
            }
        }

        // The network handler is notified only when its own plugin id matches this loader's id.
        ServiceRouter.get(PluginNetworkHandler::class.java)?.takeIf { TextUtils.equals(it.getPluginId(), loader.pluginId) }?.also { networkHandle ->
            networkHandle.onPluginReady()
        }
        // A null provider skips all registration and leaves the plugin marked as not initialised.
        val plugin = FeatureProviderLoader.getProvider(loader)
        if (plugin != null) {
            // init is called twice on purpose, first with a plugin-scoped data-store context and
            // then with the plain application context.
            plugin.init(AppContextHolder.getInstance().getApplication(), DataStoreNames.ContextHolder.createContext(loader.pluginId, loader.pluginId))
            plugin.init(AppContextHolder.getInstance().getApplication(), AppContextHolder.getInstance().getApplication())

            val sdkPlugin = plugin as? ShopeeSdkInitListener
            if (sdkPlugin != null) {
                sdkPlugin.onShopeeSdkInit()
            }

            val lifecycleListener = plugin as? AppLifecycleListener
            // onHomePageRendered is always called once at init; a second delivery is queued in the
            // background only when the home-page task toggle is on.
            lifecycleListener?.onHomePageRendered()
            if (lifecycleListener != null) {
                if (ServiceRouter.get(HomePageTaskToggle::class.java)?.isEnabled() == true) {
                    ThreadExecutor.execute(HomePageRenderedTask(plugin))
                }
            }

            if (plugin is MMSFeatureProvider) {
                ServiceRouter.get(MmsPluginListener::class.java)?.onMmsProviderInit()
            }

            (plugin as? RouteProvider)?.let { provider ->
                val router = AppRouter("Native")
                for (appRoute in provider.provideApprlRoutes()) {
                    router.addRoute(appRoute)
                }
                // Router inserted at index 0, so routes from later-initialised plugins are placed
                // ahead of earlier ones.
                NavigatorRouting.getInstance().addRouter(0, router)
            }

            (plugin as? DebugRouteProvider)?.let { provider ->
                if (!BuildConfig2.FOR_PUBLIC) {
                    val router = AppRouter("Native")
                    for (appRoute in provider.provideDebugRoutes()) {
                        router.addRoute(appRoute)
                    }
                    NavigatorRouting.getInstance().addRouter(0, router)
                }
            }

            (plugin as? SdkRouterProvider)?.let { sdkRouterProvider ->
                val sdkRouters = sdkRouterProvider.provideSdkRouters(ResourceHelper.getString(R.string.sp_function_not_available))
                for (router in sdkRouters) {
                    SdkRegistry.routers.add(router)
                    for (path in router.routes) {
                        ServiceRouter.get(RouteRegistrar::class.java)?.register(path)
                    }
                }
            }

            (plugin as? ReactPackageProviderV2)?.let { plugin2 ->
                val reactConfig = ServiceRouter.get(RnConfigService::class.java)!!
                val manager = reactConfig.getReactInstanceManagerV2IfCreated()
                // If no instance manager exists yet, registration is deferred to a listener that
                // fires once the manager is created.
                if (manager == null) {
                    reactConfig.addReactInstanceManagerV2CreatedListener(ReactInstanceManagerV2CreatedListener(plugin2))
                } else {
                    registerReactModulesV2Listener(manager, plugin2)
                }
            }

            (plugin as? ReactPackageProvider)?.let { plugin2 ->
                val reactConfig = ServiceRouter.get(RnConfigService::class.java)!!
                val manager = reactConfig.getReactInstanceManagerIfCreated()
                if (manager == null) {
                    reactConfig.addReactInstanceManagerCreatedListener(ReactInstanceManagerCreatedListener(plugin2))
                } else {
                    registerLegacyReactModules(manager, plugin2)
                }
            }

            (plugin as? ReactViewManagerProviderV2)?.let { plugin2 ->
                ServiceRouter.get(ReactInstanceHolder::class.java)?.getReactInstanceManagerV2()
                    ?.currentReactContext?.let { reactContext ->
                        val viewManagers = plugin2.provideReactViewManagersV2(reactContext as ReactApplicationContext)
                        PluginUtils.registerViewManagersV2(reactContext, viewManagers)
                    }
            }

            (plugin as? ReactViewManagerProvider)?.let { plugin2 ->
                ServiceRouter.get(ReactInstanceHolder::class.java)!!.getReactInstanceManager().currentReactContext?.let { reactContext ->
                    val viewManagers = plugin2.provideReactViewManagers(reactContext as com.facebook.react.bridge.ReactApplicationContext)
                    PluginUtils.registerViewManagers(reactContext, viewManagers)
                }
            }

            (plugin as? WebBridgePackageProvider)?.let { provider ->
                try {
                    var webContainer: WebDelegateHolder? = null
                    var webHfContainer: WebBridgeHolder? = null
                    var webContainerTimestamp = 0L
                    var webHfContainerTimestamp = 0L

                    // pick the most recently active activity of each web container type
                    for ((key, value) in (AppContext.getInstance().getActivityTracker().activities as WeakHashMap<*, *>).entries) {
                        val activity = key as Activity
                        val record = value as ActivityStackTracker.ActivityRecord
                        if (record.timestamp > webContainerTimestamp && activity is WebDelegateHolder) {
                            webContainerTimestamp = record.timestamp
                            webContainer = activity
                        }
                    }
                    for ((key, value) in (AppContext.getInstance().getActivityTracker().activities as WeakHashMap<*, *>).entries) {
                        val activity = key as Activity
                        val record = value as ActivityStackTracker.ActivityRecord
                        if (record.timestamp > webHfContainerTimestamp && activity is WebBridgeHolder) {
                            webHfContainerTimestamp = record.timestamp
                            webHfContainer = activity
                        }
                    }

                    if (webContainer != null) {
                        val bridge = webContainer.getDelegate()?.getBridgeHost()
                        bridge?.let {
                            for (webPkg in provider.provideWebBridgePackages(webContainer as Activity)) {
                                (it as WebBridgeManager).addPackage(webPkg)
                            }
                        }
                    }
                    if (webHfContainer != null) {
                        val bridge = webHfContainer.getBridge()
                        bridge?.let {
                            for (webPkg in provider.provideWebBridgePackages(webHfContainer as Activity)) {
                                it.registerPackage(webPkg)
                            }
                        }
                    }
                } catch (t: Throwable) {
                    ErrorReporter.report(t, t)
                }
            }

            (plugin as? KeyManagerProvider)?.let { provider ->
                try {
                    val toggleOn = FeatureToggleManager.getInstance().isEnabled("46efde7e7bcce6f32a88e2ff63cf2166d6250964e1c4b2c69f90a4b5700d35e9", false)
                    val isSeabankAuth = plugin.javaClass.simpleName == "SeabankAuthProvider"

                    if (toggleOn && isSeabankAuth) {
                        ThreadExecutor.execute(KeyManagerRegisterTask(plugin))
                    } else {
                        for (pair in provider.provideX509KeyManager()) {
                            ServiceRouter.get(SslConfigRegistry::class.java)?.registerKeyManager(pair.first, pair.second)
                        }
                    }
                } catch (t: Throwable) {
                    AppLog.exception(t)
                }
            }

            (plugin as? TrustManagerProvider)?.let { provider ->
                try {
                    val toggleOn = FeatureToggleManager.getInstance().isEnabled("46efde7e7bcce6f32a88e2ff63cf2166d6250964e1c4b2c69f90a4b5700d35e9", false)
                    val isSeabankAuth = plugin.javaClass.simpleName == "SeabankAuthProvider"

                    if (toggleOn && isSeabankAuth) {
                        ThreadExecutor.execute(TrustManagerRegisterTask(plugin))
                    } else {
                        for (pair in provider.provideX509TrustManager()) {
                            ServiceRouter.get(SslConfigRegistry::class.java)?.registerTrustManager(pair.first, pair.second)
                        }
                    }
                } catch (t: Throwable) {
                    AppLog.exception(t)
                }
            }

            (plugin as? InterceptorProvider)?.let { provider ->
                for (pair in provider.providerInterceptors()) {
                    // Uses put, so a later plugin's interceptor with the same key replaces an
                    // earlier one.
                    HttpPluginRegistry.instance.interceptors.put(pair.first, pair.second)
                }
            }

            // The notifier runs before the plugin is flagged, so a notifier that throws leaves the
            // plugin marked as not initialised.
            ServiceRouter.get(PluginInitNotifier::class.java)?.onPluginInited(PluginInitedCallback(plugin))
            initedPlugins[loader.pluginId] = true
            SpLoggerProvider.get()?.logInfo("[Shopee DFM] PluginInitHelper.initLazyPlugin successful ${loader.pluginId}", null)
        }
    }

    fun executeOnBackground(runnable: Runnable) {
        executor.execute(runnable)
    }

    fun registerReactModulesV2Listener(mgr: ReactInstanceManager, plugin: ReactPackageProviderV2) {
        // If there is no React context yet, modules are registered by a JS-thread listener once
        // the instance is ready; otherwise registration runs on the JS queue thread.
        if (mgr.currentReactContext == null) {
            mgr.addReactInstanceEventJsThreadListener(ReactModulesV2JsThreadListener(plugin))
        } else {
            mgr.currentReactContext?.runOnJSQueueThread(RegisterReactModulesV2Task(mgr, plugin))
        }
    }

    fun registerLegacyReactModules(mgr: com.facebook.react.ReactInstanceManager, plugin: ReactPackageProvider) {
        if (mgr.currentReactContext == null) {
            mgr.addReactInstanceEventJsThreadListener(ReactModulesJsThreadListener(mgr, plugin))
        } else {
            mgr.currentReactContext?.let {
                // The synchronized-extend setting is applied before registration is queued on the
                // JS thread, so it is already in effect when the modules are registered.
                it.catalystInstance?.setExtendNativeModulesSynchronized(
                    PluginUtils.extendNativeModulesSynchronized
                )
            }
            mgr.currentReactContext?.runOnJSQueueThread(RegisterReactModulesTask(mgr, plugin))
        }
    }

    fun registerNativeModulesV2(reactContext: ReactContext?, reactPackage: ReactPackageProviderV2) {
        val packages = reactPackage.provideReactPackagesV2()

        // Both native-module registration paths lock on PluginUtils, so concurrent plugins do not
        // extend the module registry at the same time.
        synchronized(PluginUtils) {
            val mgr = ServiceRouter.get(ReactInstanceHolder::class.java)?.getReactInstanceManagerV2()
            val ctx = mgr?.currentReactContext
            // With no current context, native modules are silently not registered, although view
            // managers are still created for a given reactContext.
            if (ctx != null) {
                val builder = com.facebook.shopee.react.NativeModuleRegistryBuilder(
                    ctx as ReactApplicationContext,
                    mgr
                )
                for (pkg in packages) {
                    builder.processPackage(pkg, false)
                }
                ctx.catalystInstance?.extendNativeModules(builder.build())
            }
        }

        if (reactContext != null) {
            for (pkg in packages) {
                val viewManagers = pkg.createViewManagers(reactContext as ReactApplicationContext)
                PluginUtils.registerViewManagersV2(reactContext, viewManagers)
            }
        }
    }

    fun registerNativeModules(reactContext: com.facebook.react.bridge.ReactContext?, reactPackage: ReactPackageProvider) {
        val packages = reactPackage.provideReactPackages()

        synchronized(PluginUtils) {
            SpLoggerProvider.get()?.logInfo("[Shopee DFM] PluginManager.registerNativeModules ${packages.joinToString(transform = ReactPackageNameTransform())}", null)
            val mgr = ServiceRouter.get(ReactInstanceHolder::class.java)!!.getReactInstanceManager()
            val ctx = mgr.currentReactContext

            if (ctx != null) {
                val builder = NativeModuleRegistryBuilder(
                    ctx as com.facebook.react.bridge.ReactApplicationContext,
                    mgr
                )
                for (pkg in packages) {
                    builder.processPackage(pkg)
                }
                ctx.catalystInstance?.extendNativeModules(builder.build())
            }
        }
        if (reactContext != null) {
            for (pkg in packages) {
                val viewManagers = pkg.createViewManagers(reactContext as com.facebook.react.bridge.ReactApplicationContext)
                PluginUtils.registerViewManagers(reactContext, viewManagers)
            }
        }
    }

    interface Callback2 {
        fun onComplete()
    }
}
