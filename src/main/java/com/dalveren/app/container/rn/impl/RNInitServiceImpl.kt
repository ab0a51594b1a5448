package com.dalveren.app.container.rn.impl

import androidx.annotation.Keep
import com.facebook.react.ReactPackage
import com.ixtefen.reactpush.ReactPush
import com.dalveren.addon.bitracker.BiTrackerReactPackage
import com.dalveren.addon.bitracker.BiTrackerService
import com.dalveren.addon.bitracker.BiTrackerV2ReactPackage
import com.dalveren.addon.bitracker.BiTrackerV2Service
import com.dalveren.addon.databridge.impl.DataBridgeProvider
import com.dalveren.addon.databridge.impl.DataBridgeUpdater
import com.dalveren.app.biz.apm.api.service.ApmBridgeService
import com.dalveren.app.biz.chat.api.service.ChatServiceProvider
import com.dalveren.app.biz.customerservice.api.service.CustomerServiceBridgeService
import com.dalveren.app.biz.home.api.HomepageServiceProvider
import com.dalveren.app.biz.noti.api.service.NotiServiceProvider
import com.dalveren.app.biz.noti.api.service.client.NotiDataBridgeClient
import com.dalveren.app.biz.security.api.SecurityService
import com.dalveren.app.biz.shopeecommonbiz.widget.WidgetReactPackageService
import com.dalveren.app.biz.sra.api.ISraRnProviderService
import com.dalveren.app.biz.user.api.service.UserServiceProvider
import com.dalveren.app.bridges.rn.register.RNPackageProviderService
import com.dalveren.app.commonbiz.baseui.activity.stack.ActivityStackRegistry
import com.dalveren.app.commonbiz.baseui.base.ui.ThemeStoreHolder
import com.dalveren.app.commonbiz.baseui.data.store.theme.ThemeStore
import com.dalveren.app.commonbiz.baseutils.application.ApplicationHolder
import com.dalveren.app.commonbiz.baseutils.common.AppContext
import com.dalveren.app.commonbiz.baseutils.ui.home.helper.HomeHelper
import com.dalveren.app.container.api.ContainerProcessor
import com.dalveren.base.react.ReactPackageProvider
import com.dalveren.app.container.rn.api.RNInitService
import com.dalveren.app.container.rn.application.RNHomePageLaunch
import com.dalveren.app.container.rn.decouple.RNDecoupler
import com.dalveren.app.container.rn.react.ReactApplication
import com.dalveren.app.container.rn.react.RNActivityStackListener
import com.dalveren.app.container.rn.react.RNPluginDownloadTask
import com.dalveren.app.container.rn.react.callermapping.CallerMapping
import com.dalveren.app.container.rn.react.callermapping.CallerMappingHolder
import com.dalveren.app.container.rn.react.context.MultiContextManager
import com.dalveren.app.container.rn.react.dagger2.DaggerReactAppComponent
import com.dalveren.app.container.rn.react.lifecycle.RNActivityLifecycleListener
import com.dalveren.app.container.rn.react.modules.app.data.AbTestingConfigProvider
import com.dalveren.app.container.rn.react.modules.app.data.CcmsConfigProvider
import com.dalveren.app.container.rn.react.modules.app.data.ClientIpProvider
import com.dalveren.app.container.rn.react.modules.app.data.HomeDataProvider
import com.dalveren.app.container.rn.react.modules.app.data.LocaleDataProvider
import com.dalveren.app.container.rn.react.modules.app.data.Md5SupportProvider
import com.dalveren.app.container.rn.react.modules.app.data.NetworkDataProvider
import com.dalveren.app.container.rn.react.modules.app.data.ThemeDataUpdater
import com.dalveren.app.container.rn.react.modules.app.data.WifiStateProvider
import com.dalveren.app.container.rn.react.monitor.CompatReactContextInitListener
import com.dalveren.app.container.rn.react.monitor.ReactContextInitListener
import com.dalveren.app.container.rn.react.monitor.RNNativeQueueTask
import com.dalveren.app.container.rn.react.monitor.RNNativeQueueTaskLegacy
import com.dalveren.app.container.rn.react.monitor.RNPerfMonitor
import com.dalveren.app.container.rn.react.perf.ReactPreCreateHelper
import com.dalveren.app.container.rn.react.processor.MeFeedsUpdateProcessor
import com.dalveren.app.container.rn.react.processor.OpaLpPageDidMountProcessor
import com.dalveren.app.container.rn.react.processor.PageDidMountProcessor
import com.dalveren.app.container.rn.react.processor.PdpLiveStreamPopupProcessor
import com.dalveren.app.container.rn.react.processor.PdpPageDidMountProcessor
import com.dalveren.app.container.rn.sdk.modules.RNSdkModule
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.infra.utils.TaskExecutorProvider
import com.dalveren.app.infra.utils.aamig.thread.ThreadExecutor
import com.dalveren.app.infra.utils.dagger.DaggerProviderWrapper
import com.dalveren.app.infra.utils.ui.base.ReactLifecycleCallbacks.ActivityUpdateListener
import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider
import com.dalveren.app.remoteconfig.util.ABTestingConfigManager
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.logging.addon.LoggingAddonService
import com.dalveren.logging.addon.LoggingAddonServiceV2
import com.dalveren.logging.addon.RnLoggingPackage
import com.dalveren.logging.addon.RnLoggingPackageV2
import com.dalveren.luban.LuBanSDK
import com.dalveren.sdk.modules.app.react.ReactHostDelegate
import com.dalveren.threadpool.ThreadPoolType
import com.dalveren.threadpool.ThreadTask
import java.lang.reflect.InvocationTargetException

@Keep
object RNInitServiceImpl : RNInitService {
    /**
     * Registers the stack listener once per process when this object is first touched; the
     * contains check keeps a second registration from adding a duplicate entry.
     */
    init {
        val listeners = ActivityStackRegistry.listeners
        if (!listeners.contains(RNActivityStackListener)) {
            listeners.add(RNActivityStackListener)
        }
    }

    private var reactPackageProvider: ReactPackageProvider? = null
    /**
     * Work runs off the caller's thread on the CPU pool; if no executor or task is available the
     * whole init is silently skipped.
     */
    override fun initContainerAsync() {
        TaskExecutorProvider.get()?.newTask(ThreadPoolType.CPU)?.apply {
            callback = ThreadTask {
                // Failures inside the task are reported as non-fatal rather than crashing the app.
                try { runInitContainerAsync() } catch (ex: Throwable) { reportInitError(ex) }
            }
            start()
        }
    }

    /**
     * Runs on a CPU thread: registers the UI caller mapping, starts the home bundle load
     * and binds the performance monitor to the React contexts.
     */
    private fun runInitContainerAsync() {
        /**
         * register CallerMapping
         */
        (CallerMappingHolder.callerMapping as CallerMapping).registerUI()

        val reactAppComponent = ReactApplication.getInstance().daggerComponent as DaggerReactAppComponent
        val firebaseTracker = reactAppComponent.firebaseTrackerProvider.get()
        val reactInstanceManager = firebaseTracker.reactInstanceManager
        // The tracker is attached and the bundle load start is marked only when no React context
        // exists yet, so an already-started context is not traced as a fresh launch.
        if (reactInstanceManager.currentReactContext == null) {
            reactInstanceManager.addReactInstanceEventListener(firebaseTracker)
            RNDecoupler.getTraceMethodLaunchInfo().onRnMainBundleLoadStart()
        }
        // the main bundle load happen here: Downloader to download the main bundle.

        if (ReactPreCreateHelper.resolveOtherContextStrategy() == 2 && ReactPreCreateHelper.warmUpStarted.get()) {
            ReactPreCreateHelper.preLoadBundleRn73()
        } else {
            reactAppComponent.provideDownloadE().startLoadBundle(RNHomePageLaunch(), true, "HOME_PAGE")
        }

        // bind RNPerfMonitor to ReactContext, collect rn info.
        try {
            // Monitor binding is optional; any exception here is reported as non-fatal so it
            // cannot break container init.
            if (RNPerfMonitor.enabled) {
                val reactContext73 = (ReactApplication.getInstance().daggerComponent as DaggerReactAppComponent).reactInstanceManager73()?.currentReactContext
                // An existing context gets the task queued on its native modules thread at once;
                // otherwise a listener attaches it once the context is created.
                if (reactContext73 != null) {
                    val task = RNNativeQueueTask(reactContext73)
                    reactContext73.runOnNativeModulesQueueThread(task)
                } else {
                    // no context yet: attach once it is created
                    val reactInstanceManager73 = (ReactApplication.getInstance().daggerComponent as DaggerReactAppComponent).reactInstanceManager73()
                    reactInstanceManager73?.addReactInstanceEventListener(ReactContextInitListener())
                }
                // The legacy compat context is monitored only when both bridgeless modes are off.
                if (!MultiContextManager.multiContextConfig.enableBridgeLess() && !MultiContextManager.multiContextConfig.enableBridgeLessV3()) {
                    val compatReactContext = ReactApplication.getInstance().getReactInstanceManager()?.currentReactContext
                    if (compatReactContext != null) {
                        val task = RNNativeQueueTaskLegacy(compatReactContext)
                        compatReactContext.runOnNativeModulesQueueThread(task)
                    } else {
                        val reactInstanceManager = ReactApplication.getInstance().getReactInstanceManager()
                        reactInstanceManager?.addReactInstanceEventListener(CompatReactContextInitListener())
                    }
                }
            }
        } catch (e: Throwable) {
            LuBanSDK.nonFatal().reportException(e)
        }
    }

    private fun reportInitError(e: Throwable) {
        LuBanSDK.nonFatal().reportException(e)
    }

    /**
     * Holds the application instance's lock so teardown does not interleave with other code
     * synchronized on the same instance.
     */
    override fun destroy() {
        val ins = ReactApplication.getInstance()
        synchronized(ins) {
            ReactPush.AppLogger.info("destroy")
            // Defaults to true, so the plugin downloader is torn down unless remote config turns
            // it off.
            if (StabilityConfigProvider.getInstance().getBoolean("destroy_plugin_downloader", "shopee_rn-performance-opt", null, true)) {
                ReactPush.AppLogger.info("destroy plugin downloader")
                val downloadManager = (ins.daggerComponent as DaggerReactAppComponent).provideDownloadF()
                ThreadExecutor.execute(RNPluginDownloadTask(downloadManager))
            }

            // Clearing the instance after the downloader task is queued; the downloader reference
            // was already taken from the old component.
            ReactApplication.instance = null
            MultiContextManager.destroy()
        }
    }

    override fun getRNOnActivityUpdateListener(): ActivityUpdateListener {
        return RNActivityLifecycleListener()
    }

    /**
     * Builds a fresh list on every read from each optional service; absent services are skipped.
     * Throws if no package provider has been set, both before and after collecting.
     */
    val reactPackages: List<ReactPackage>
        get() {
            reactPackageProvider!!
            val reactPackages: MutableList<ReactPackage> = ArrayList()
            UserServiceProvider.getOrNull()?.userBridgeService?.provideReactPackages()?.also { reactPackages.addAll(it) }
            ChatServiceProvider.get()?.provideReactPackages()?.also { reactPackages.addAll(it) }
            ServiceRouter.getService(RNPackageProviderService::class.java)?.providePackages()?.also { reactPackages.addAll(it) }
            ServiceRouter.getService(WidgetReactPackageService::class.java)?.provideReactPackages(AppContextHolder.getInstance().getContext(), UserServiceProvider.getProcessLevelUserStatus().userInfo.isLoggedIn)?.also { reactPackages.addAll(it) }
            ServiceRouter.getService(CustomerServiceBridgeService::class.java)?.provideReactPackages()?.also { reactPackages.addAll(it) }
            ServiceRouter.getService(ApmBridgeService::class.java)
                ?.provideReactPackages()?.also { reactPackages.addAll(it) }
            ServiceRouter.getService(SecurityService::class.java)
                ?.securityBridgeService?.provideReactPackages()?.also { reactPackages.addAll(it) }
            (ServiceRouter.getService(BiTrackerService::class.java))?.also {
                reactPackages.add(BiTrackerReactPackage(it))
            }
            HomepageServiceProvider.get()?.homepageBridgeService?.provideReactPackages()?.also { reactPackages.addAll(it) }
            NotiServiceProvider.getOrNull()?.notiBridgeService?.provideReactPackages()?.also { reactPackages.addAll(it) }

            // The logging package is always added, independent of any registered service.
            LoggingAddonService().also { reactPackages.add(RnLoggingPackage(it)) }
            ServiceRouter.getService(ISraRnProviderService::class.java)?.provideReactPackages()?.also { reactPackages.addAll(it) }
            reactPackageProvider!!
            // Returns a new read-only copy so callers cannot mutate the collected list.
            return emptyList<ReactPackage>() + reactPackages
        }

    /**
     * Same collection as reactPackages, but for the V2 package type and the V2 service methods.
     */
    val reactPackagesV2: List<com.facebook.shopee.react.ReactPackage>
        @Throws(
            IllegalAccessException::class,
            NoSuchFieldException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        get() {
            reactPackageProvider!!
            val reactPackages: MutableList<com.facebook.shopee.react.ReactPackage> = ArrayList()

            UserServiceProvider.getOrNull()?.userBridgeService?.provideReactPackagesV2()?.also { reactPackages.addAll(it) }
            ChatServiceProvider.get()?.provideReactPackagesV2()?.also { reactPackages.addAll(it) }
            ServiceRouter.getService(RNPackageProviderService::class.java)?.providePackagesV2()?.also { reactPackages.addAll(it) }
            ServiceRouter.getService(WidgetReactPackageService::class.java)?.provideReactPackagesV2(AppContextHolder.getInstance().getContext(), UserServiceProvider.getProcessLevelUserStatus().userInfo.isLoggedIn)?.also { reactPackages.addAll(it) }
            ServiceRouter.getService(CustomerServiceBridgeService::class.java)?.provideReactPackagesV2()?.also { reactPackages.addAll(it) }
            ServiceRouter.getService(ApmBridgeService::class.java)?.provideReactPackagesV2()?.also { reactPackages.addAll(it) }
            ServiceRouter.getService(SecurityService::class.java)
                ?.securityBridgeService?.provideReactPackagesV2()?.also { reactPackages.addAll(it) }
            (ServiceRouter.getService(BiTrackerV2Service::class.java))?.also {
                reactPackages.add(BiTrackerV2ReactPackage(it))
            }
            HomepageServiceProvider.get()?.homepageBridgeService?.provideReactPackagesV2()?.also { reactPackages.addAll(it) }
            NotiServiceProvider.getOrNull()?.notiBridgeService?.provideReactPackagesV2()?.also { reactPackages.addAll(it) }

            LoggingAddonServiceV2().also { reactPackages.add(RnLoggingPackageV2(it)) }
            ServiceRouter.getService(ISraRnProviderService::class.java)?.provideReactPackagesV2()?.also { reactPackages.addAll(it) }

            // Checked again after collecting, so a provider cleared meanwhile still fails the
            // read.
            reactPackageProvider!!
            return emptyList<com.facebook.shopee.react.ReactPackage>() + reactPackages
        }

    override fun isRunning(): Boolean {
        return ReactApplication.getInstance().isRunning
    }

    override fun setRunning() {
        ReactApplication.getInstance().markRunning()
    }

    override fun setUnpackFlag(b: Boolean) {
        (ReactApplication.getInstance().daggerComponent as DaggerReactAppComponent).provideReactStore().setUnpackApk(b)
    }

    override fun setRnServer(host: String) {
        ReactApplication.getInstance().daggerComponent.provideReactConfig().setHost(host)
    }

    override fun setRnLocalHost(b: Boolean) {
        ReactApplication.getInstance().daggerComponent.provideReactConfig().useLocalHost(b)
    }

    override fun setRnLocalHost73(b: Boolean) {
        ReactApplication.getInstance().daggerComponent.provideReactConfig().useRn73Host(b)
    }

    /**
     * Returns a new mutable list per call, so callers may append their own providers.
     */
    override fun provideDataBridgeProviders(): MutableList<DataBridgeProvider> {
        val appContext = AppContext.get()
        return mutableListOf(
            ClientIpProvider(),
            WifiStateProvider(),
            CcmsConfigProvider(appContext.ccmsConfigStore),
            AbTestingConfigProvider(DaggerProviderWrapper(RemoteConfigUtilProvider(), ApplicationHolder.getInstance())),
            NetworkDataProvider(),
            HomeDataProvider(HomeHelper(), appContext.loginStore),
            LocaleDataProvider(),
            Md5SupportProvider()
        ).apply { ServiceRouter.getService(NotiDataBridgeClient::class.java)?.dataProviders?.let(::addAll) }
    }

    override fun provideDataBridgeUpdaters(): List<DataBridgeUpdater> {
        val appContext = AppContext.get()
        return listOf(
            ThemeDataUpdater(
                ThemeStoreHolder.themeStore.value as ThemeStore,
                appContext.appUtils
            )
        ) + ServiceRouter.getService(NotiDataBridgeClient::class.java)?.dataUpdaters.orEmpty()
    }

    override fun setReactPackageProvider(reactPackageProvider: ReactPackageProvider) {
        this.reactPackageProvider = reactPackageProvider
    }

    override fun provideProcessors(): MutableMap<String, ContainerProcessor> {
        // Keys are the event names dispatched to the container; each maps to its own new processor
        // instance.
        return mutableMapOf<String, ContainerProcessor>(
            "notifyPageDidMount" to PageDidMountProcessor(),
            "notifyOpaLpPageDidMount" to OpaLpPageDidMountProcessor(),
            "notifyPdpPageDidMount" to PdpPageDidMountProcessor(),
            "notifyDidUpdateMeFeedsPage" to MeFeedsUpdateProcessor(),
            "notifyDidPdpLiveStreamingPopupClosed" to PdpLiveStreamPopupProcessor()
        )
    }

    override fun provideReactModule(): ReactHostDelegate {
        return RNSdkModule()
    }

    /**
     * Defers reading the remote config utility until get is called, so each call reads the current
     * value from the app context.
     */
    class RemoteConfigUtilProvider : javax.inject.Provider<ABTestingConfigManager> {
        override fun get(): ABTestingConfigManager {
            return AppContext.get().remoteConfigUtil
        }
    }
}
