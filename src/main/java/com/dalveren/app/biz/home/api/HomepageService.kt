/*
 * Collects, in one interface, every service the homepage module hands to other modules. Callers
 * reach the implementation through HomepageServiceProvider, which asks the ServiceRouter, and
 * HomeServices registers HomeServiceImpl under this interface at start-up. Every property is
 * nullable, so each use must handle null. Three properties have default getters that return null,
 * so an implementation may leave them out; the rest must be overridden. The two factory methods at
 * the end return functional providers that already have working defaults.
 */
package com.dalveren.app.biz.home.api

import com.dalveren.app.biz.home.api.bridge.HomeBridgePackages
import com.dalveren.app.biz.home.api.monitor.HomepageLaunchInfoService
import com.dalveren.app.biz.home.api.monitor.HomepageMonitor
import com.dalveren.app.biz.home.api.navigation.AppNavigation
import com.dalveren.app.biz.home.api.navigation.HomeNavigator
import com.dalveren.app.biz.home.api.network.processor.HomeProcessorService
import com.dalveren.app.biz.home.api.quadetix.QuadetixTabDisplay
import com.dalveren.app.biz.home.api.apm.TraceMethodLaunchInfoService
import com.dalveren.app.biz.home.api.asyncinflate.AsyncInflateManagerService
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
import com.dalveren.app.biz.home.api.monitor.DREPopUpLcpTracker
import com.dalveren.app.biz.home.api.monitor.HomeFpsExtraInfoProvider
import com.dalveren.app.biz.home.api.monitor.HomepageLaunchTrackingService
import com.dalveren.app.biz.home.api.network.api.HomepageAdsApiService
import com.dalveren.app.biz.home.api.prefill.CombinedPrefillParser
import com.dalveren.app.biz.home.api.prefill.SearchPrefillManager
import com.dalveren.app.biz.home.api.presenter.HomePresenterCartDataHolder
import com.dalveren.app.biz.home.api.tab.BottomTabManager2
import com.dalveren.app.biz.home.api.tab.HomeTabProvider
import com.dalveren.app.biz.home.api.tracking.FriendsRedDotTracking
import com.dalveren.app.biz.home.api.ui.activity.HomeActivityChecker
import com.dalveren.app.biz.home.api.ui.activity.HomeActivityWeakReferenceProvider
import com.dalveren.app.biz.home.api.ui.cell.NewUserVoucherBarState
import com.dalveren.app.biz.home.api.ui.view.HomeViewTypeChecker
import com.dalveren.app.biz.home.api.utils.HomePageClearUtil
import com.dalveren.app.biz.home.api.utils.NativeHomePageBundleVersionProvider2
import com.dalveren.commonbase.intentlauncher.HomeIntentLauncher

/**
 * The homepage module's services for the rest of the app. HomeServiceImpl is the implementation.
 */
interface HomepageService {

    /**
     * These four properties, down to homeRouter, have no default getter, so every implementation
     * must declare them, even when it only returns null; being property getters, they are read on
     * each access, so an implementation may compute or change the value over time.
     */
    val perfMonitorService: HomepageMonitor?

    val launchInfoService: HomepageLaunchInfoService?

    val processorService: HomeProcessorService?

    val homeRouter: AppNavigation?

    /** The home part's React bridges; null while the part gives none. */
    val homepageBridgeService: HomeBridgePackages?
        get() = null

    /** The home screen's intents (the notification folders open home with a redirect); null while the part gives none. */
    val navigator: HomeNavigator?
        get() = null

    /** Whether the assistant tab is shown; null while the part gives none. */
    val quadetixTabHelper: QuadetixTabDisplay?
        get() = null

    // The services the implementation hands out; each is null while the part has no class for it.
    val homeActivityWeakReference: HomeActivityWeakReferenceProvider?
    val cartDataHolder: HomePresenterCartDataHolder?
    val friendsRedDotTracking: FriendsRedDotTracking?
    val homeIntentLauncher: HomeIntentLauncher?
    val tabAnimService: HomeTabAnimService?
    val componentConfigure: ComponentConfigure2?
    val imageLoaderUtil: HomeImageLoaderUtil?
    val pageClearUtil: HomePageClearUtil?
    val adsApi: HomepageAdsApiService?
    val drePopUpLcpTracker: DREPopUpLcpTracker?
    val asyncInflateManager: AsyncInflateManagerService?
    val searchPrefillManager: SearchPrefillManager?
    val activityChecker: HomeActivityChecker?
    val bundleVersionProvider: NativeHomePageBundleVersionProvider2?
    val viewTypeChecker: HomeViewTypeChecker?
    val combinedPrefillParser: CombinedPrefillParser?
    val walletBarMigrationService: WalletBarMigrationService?
    val abExperimentManager: HomepageABExperimentManager2?
    val newUserVoucherBarState: NewUserVoucherBarState?
    val imageMonitorProvider: HomeImageMonitorProvider?
    val fpsExtraInfoProvider: HomeFpsExtraInfoProvider?
    val imageOptimizeManager: DDCoreImageOptimizeManager2?
    val appLifecycleService: HomepageAppLifecycleService?
    val featureToggleManager: HomepageFeatureToggleManager2?
    val homepageBridgeUserService: HomepageBridgeUserService?
    val dataStore: TabConfigStore?
    val launchTrackingService: HomepageLaunchTrackingService?
    val traceMethodLaunchInfoService: TraceMethodLaunchInfoService?
    val homeTabProvider: HomeTabProvider?
    val bottomTabManager: BottomTabManager2?
    val homeDaoProvider: HomeDaoProvider?
    /** The first-launch tutorial's intent, which a restart into a new language opens; none while the part gives none. */
    fun tutorialIntentProvider(): TutorialIntentProvider = TutorialIntentProvider { null }

    /** The home screen's activity, which a restart opens when there is no tutorial intent. */
    fun homeActivityProvider(): HomeActivityProvider = HomeActivityProvider { com.dalveren.app.ui.home.HomeActivity_::class.java }

    /**
     * A fun interface, so a Kotlin lambda such as the default { null } converts to it directly;
     * the nullable return lets a provider report that no tutorial intent exists, and callers must
     * check for null before starting it.
     */
    fun interface TutorialIntentProvider {
        /**
         * In the default, the lambda body runs on each call of this method, not when
         * tutorialIntentProvider builds the provider.
         */
        fun getTutorialIntent(): android.content.Intent?
    }

    /**
     * Also a fun interface; the default lambda returns HomeActivity_::class.java, a Class rather
     * than an instance, so the caller builds the Intent itself.
     */
    fun interface HomeActivityProvider {
        /**
         * Non-null, unlike the tutorial intent, so there is always a class to open.
         */
        fun getHomeActivityClass(): Class<*>
    }
}
