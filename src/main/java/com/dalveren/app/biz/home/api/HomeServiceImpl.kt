package com.dalveren.app.biz.home.api

import com.dalveren.app.biz.home.api.apm.TraceMethodLaunchInfoService
import com.dalveren.app.biz.home.api.asyncinflate.AsyncInflateManagerService
import com.dalveren.app.biz.home.api.bridge.HomeBridgePackages
import com.dalveren.app.biz.home.api.bridge.HomepageBridgeUserService
import com.dalveren.app.biz.home.api.config.ComponentConfigure2
import com.dalveren.app.biz.home.api.data.database.HomeDaoProvider
import com.dalveren.app.biz.home.api.data.store.TabConfigStore
import com.dalveren.app.biz.home.api.data.utils.WalletBarMigrationService
import com.dalveren.app.biz.home.api.exp.HomepageABExperimentManager2
import com.dalveren.app.biz.home.api.exp.HomepageFeatureToggleManager2
import com.dalveren.app.biz.home.api.image.DDCoreImageOptimizeManager2
import com.dalveren.app.biz.home.api.image.HomeImageLoaderUtil
import com.dalveren.app.biz.home.api.image.HomeImageMonitorProvider
import com.dalveren.app.biz.home.api.lifecycle.HomeTabAnimService
import com.dalveren.app.biz.home.api.lifecycle.HomepageAppLifecycleService
import com.dalveren.app.biz.home.api.quadetix.QuadetixTabDisplay
import com.dalveren.app.biz.home.api.monitor.DREPopUpLcpTracker
import com.dalveren.app.biz.home.api.monitor.HomeFpsExtraInfoProvider
import com.dalveren.app.biz.home.api.monitor.HomepageLaunchInfoService
import com.dalveren.app.biz.home.api.monitor.HomepageLaunchTrackingService
import com.dalveren.app.biz.home.api.monitor.HomepageMonitor
import com.dalveren.app.biz.home.api.navigation.AppNavigation
import com.dalveren.app.biz.home.api.navigation.HomeNavigator
import com.dalveren.app.biz.home.api.network.api.HomepageAdsApiService
import com.dalveren.app.biz.home.api.network.processor.HomeProcessorService
import com.dalveren.app.biz.home.api.prefill.CombinedPrefillParser
import com.dalveren.app.biz.home.api.prefill.SearchPrefillManager
import com.dalveren.app.biz.home.api.presenter.HomePresenterCartDataHolder
import com.dalveren.app.biz.home.api.service.HomepageComponentServiceProvider
import com.dalveren.app.biz.home.api.tab.BottomTabManager2
import com.dalveren.app.biz.home.api.tab.HomeTabProvider
import com.dalveren.app.biz.home.api.tracking.FriendsRedDotTracking
import com.dalveren.app.biz.home.api.ui.activity.HomeActivityChecker
import com.dalveren.app.biz.home.api.ui.activity.HomeActivityWeakReferenceProvider
import com.dalveren.app.biz.home.api.ui.cell.NewUserVoucherBarState
import com.dalveren.app.biz.home.api.ui.view.HomeViewTypeChecker
import com.dalveren.app.biz.home.api.utils.HomePageClearUtil
import com.dalveren.app.biz.home.api.utils.NativeHomePageBundleVersionProvider2
import com.dalveren.app.biz.home.intentlauncher.ShopeeHomeIntentLauncher
import com.dalveren.commonbase.intentlauncher.HomeIntentLauncher
import java.lang.reflect.InvocationTargetException

/**
 * Hands out homepage services mostly by reflection on class names, so this API module avoids
 * compile-time links to the implementing classes. Each getter resolves its target again on every
 * access; a renamed or removed class shows up only as a runtime exception.
 */
class HomeServiceImpl : HomepageService {

    override val homeActivityWeakReference: HomeActivityWeakReferenceProvider?
        get() {
            // Every ServiceProxyLoader getter below follows this pattern: the string must be the
            // fully qualified name of a class whose instance implements the cast type, or the cast
            // throws ClassCastException.
            return ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.ui.home.native_home.HomeActivityWeakReference") as HomeActivityWeakReferenceProvider?
        }
    override val cartDataHolder: HomePresenterCartDataHolder?
        get() {
            return ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.provider.HomePresenterCartDataHolderProxy") as HomePresenterCartDataHolder?
        }
    override val friendsRedDotTracking: FriendsRedDotTracking?
        get() {
            return ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.tracking.FriendsRedDotTrackingSession") as FriendsRedDotTracking?
        }


    /**
     * Unlike the proxy getters, this one creates a new launcher on each read instead of fetching a
     * shared instance.
     */
    override val homeIntentLauncher: HomeIntentLauncher
        /**
         * The declared exceptions let Java callers catch the reflection failures that the no-arg
         * constructor call can raise.
         */
        @Throws(IllegalAccessException::class, InstantiationException::class, NoSuchMethodException::class, InvocationTargetException::class)
        get() = ShopeeHomeIntentLauncher::class.java.getDeclaredConstructor().newInstance()


    override val perfMonitorService: HomepageMonitor?
        get() = ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.provider.HomepagePerfMonitorServiceProxy") as HomepageMonitor?
    override val tabAnimService: HomeTabAnimService?
        get() {
            return ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.provider.HomepageHomeTabAnimServiceProxy") as HomeTabAnimService?
        }
    override val componentConfigure: ComponentConfigure2?
        get() {
            return ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.ui.home.native_home.comps.ComponentConfigure") as ComponentConfigure2?
        }
    override val imageLoaderUtil: HomeImageLoaderUtil?
        get() {
            return ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.ui.home.native_home.HomeImageLoaderUtil") as HomeImageLoaderUtil?
        }
    override val pageClearUtil: HomePageClearUtil?
        get() {
            return ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.ui.home.native_home.utils.HomePageClearUtil") as HomePageClearUtil?
        }
    override val adsApi: HomepageAdsApiService?
        get() {
            // Comes from the component service rather than a reflective lookup, so it shares
            // whatever instance that provider holds.
            return HomepageComponentServiceProvider.get().adsApiService
        }
    override val drePopUpLcpTracker: DREPopUpLcpTracker?
        get() {
            return ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.ui.home.native_home.cell.dre.DREPopUpLCPTracker") as DREPopUpLcpTracker?
        }
    override val asyncInflateManager: AsyncInflateManagerService?
        get() {
            return ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.provider.HomepageAsyncInflateManagerServiceProxy") as AsyncInflateManagerService?
        }
    override val searchPrefillManager: SearchPrefillManager?
        get() {
            return ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.ui.home.native_home.model.search.SearchPrefillManager") as SearchPrefillManager?
        }
    override val navigator: HomeNavigator?
        get() {
            return ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.provider.HomeNavigatorProxy") as HomeNavigator?
        }
    override val activityChecker: HomeActivityChecker?
        get() {
            return ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.provider.HomeActivityCheckerProxy") as HomeActivityChecker?
        }
    override val bundleVersionProvider: NativeHomePageBundleVersionProvider2?
        get() {
            return ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.ui.home.native_home.version.NativeHomePageBundleVersionProvider") as NativeHomePageBundleVersionProvider2?
        }
    override val launchInfoService: HomepageLaunchInfoService?
        get() {
            return ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.provider.HomepageLaunchInfoServiceProxy") as HomepageLaunchInfoService?
        }
    override val viewTypeChecker: HomeViewTypeChecker?
        get() {
            return ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.provider.HomeViewTypeCheckerProxy") as HomeViewTypeChecker?
        }
    override val combinedPrefillParser: CombinedPrefillParser?
        get() {
            // The class named here is CombinedPrefill, not a Parser class; keep the string in step
            // with that class if it is renamed.
            return ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.ui.home.native_home.model.search.prefills.CombinedPrefill") as CombinedPrefillParser?
        }
    override val processorService: HomeProcessorService?
        get() {
            return ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.react.HomeProcessorServiceImpl") as HomeProcessorService?
        }
    override val walletBarMigrationService: WalletBarMigrationService?
        get() {
            // Calls the static getInstance method instead of reading INSTANCE, so WalletBarMapping
            // must keep that method; the class and the method are looked up by name.
            return ServiceProxyLoader.invokeStatic("com.dalveren.app.biz.home.ui.home.native_home.view.WalletBarMapping", "getInstance") as WalletBarMigrationService?
        }
    override val abExperimentManager: HomepageABExperimentManager2?
        get() {
            return ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.ui.home.native_home.experiment.HomepageABExperimentManager") as HomepageABExperimentManager2?
        }
    override val newUserVoucherBarState: NewUserVoucherBarState?
        get() {
            return ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.provider.NewUserVoucherBarStateProxy") as NewUserVoucherBarState?
        }
    override val imageMonitorProvider: HomeImageMonitorProvider?
        get() {
            return ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.provider.HomeImageMonitorProviderProxy") as HomeImageMonitorProvider?
        }
    override val fpsExtraInfoProvider: HomeFpsExtraInfoProvider?
        get() {
            return ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.provider.HomeFpsExtraInfoProviderProxy") as HomeFpsExtraInfoProvider?
        }
    override val imageOptimizeManager: DDCoreImageOptimizeManager2?
        get() {
            return ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.ui.home.native_home.engine.DDCoreImageOptimizeManager") as DDCoreImageOptimizeManager2?
        }
    override val appLifecycleService: HomepageAppLifecycleService?
        get() {
            return ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.provider.HomepageAppLifecycleServiceProxy") as HomepageAppLifecycleService?
        }
    override val featureToggleManager: HomepageFeatureToggleManager2?
        get() {
            return ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.ui.home.native_home.experiment.HomepageFeatureToggleManager") as HomepageFeatureToggleManager2?
        }
    override val homepageBridgeUserService: HomepageBridgeUserService?
        get() {
            // Reached through the user component of the component service, so it follows that
            // component's lifetime rather than a fixed object.
            return HomepageComponentServiceProvider.get().homepageUserComponent.homepageBridgeUserService
        }
    override val dataStore: TabConfigStore?
        get() {
            // Same user-component route as homepageBridgeUserService.
            return HomepageComponentServiceProvider.get().homepageUserComponent.dataStore
        }
    override val launchTrackingService: HomepageLaunchTrackingService?
        get() {
            return ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.provider.HomepageLaunchTrackingServiceProxy") as HomepageLaunchTrackingService?
        }
    override val quadetixTabHelper: QuadetixTabDisplay?
        get() {
            return ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.ui.home.tabcontroller.components.quadetix.QuadetixTabHelper") as QuadetixTabDisplay?
        }
    override val traceMethodLaunchInfoService: TraceMethodLaunchInfoService?
        get() {
            return ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.provider.HomepageTraceMethodLaunchInfoServiceProxy") as TraceMethodLaunchInfoService?
        }
    override val homeTabProvider: HomeTabProvider?
        get() {
            return ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.provider.HomeTabProviderProxy") as HomeTabProvider?
        }
    override val bottomTabManager: BottomTabManager2?
        get() {
            return ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.ui.home.native_home.dynamic.tabmanager.BottomTabManager") as BottomTabManager2?
        }
    override val homepageBridgeService: HomeBridgePackages?
        get() {
            return ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.react.HomepageBridgeServiceImpl") as HomeBridgePackages?
        }
    override val homeDaoProvider: HomeDaoProvider?
        get() {
            // The name ends in Impl rather than Proxy; it must still resolve to an object exposing
            // INSTANCE.
            return ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.data.database.IHomeDaoProviderImpl") as HomeDaoProvider?
        }
    override val homeRouter: AppNavigation?
        get() {
            return ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.routes.HomeRouter") as AppNavigation?
        }


}
