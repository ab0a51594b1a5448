package com.dalveren.app.biz.home.dagger;

import android.app.Application;

import com.dalveren.core.datastore.DataStoreManager;
import com.dalveren.addon.location.LocationService;
import com.dalveren.addon.permissions.impl.PermissionsManagerImpl;
import com.dalveren.app.biz.home.api.bridge.HomepageBridgeUserService;
import com.dalveren.app.biz.home.api.data.store.HomeFlagStore;
import com.dalveren.app.biz.home.api.data.store.HomeMemoryStore;
import com.dalveren.app.biz.home.api.data.store.KeyValueStore;
import com.dalveren.app.biz.home.api.data.store.StringValueStore;
import com.dalveren.app.biz.home.api.data.store.TabCacheStore;
import com.dalveren.app.biz.home.api.data.store.TabConfigStore;
import com.dalveren.app.biz.home.api.data.store.TabVisitStore;
import com.dalveren.app.biz.home.api.data.store.TimestampStore;
import com.dalveren.app.biz.home.api.network.api.HomeNetworkApi;
import com.dalveren.app.biz.home.data.store.HomeDataStore;
import com.dalveren.app.biz.home.data.store.bottomtabbar.BottomTabBarStore;
import com.dalveren.app.biz.home.data.viewmodel.FollowCounter;
import com.dalveren.app.biz.home.network.http.api.HomeConfigHttpApi;
import com.dalveren.app.biz.home.network.http.api.HomeContentHttpApi;
import com.dalveren.app.biz.home.network.http.api.HomeDataHttpApi;
import com.dalveren.app.biz.home.network.http.api.HomeInfoHttpApi;
import com.dalveren.app.biz.home.network.http.api.HomeSectionHttpApi;
import com.dalveren.app.biz.home.network.http.api.HomeServiceHttpApi;
import com.dalveren.app.biz.home.network.http.api.HomeUserHttpApi;
import com.dalveren.app.biz.home.network.http.api.HomeWidgetHttpApi;
import com.dalveren.app.biz.home.network.http.api.NativeHomeHttpApi;
import com.dalveren.app.biz.home.notification.NotificationHelper;
import com.dalveren.app.biz.home.notification.badge.NotificationBadgeManager;
import com.dalveren.app.biz.home.notification.processor.NotificationProcessor;
import com.dalveren.app.biz.home.react.processor.action.ActionReactProcessor;
import com.dalveren.app.biz.home.react.processor.config.ConfigReactProcessor;
import com.dalveren.app.biz.home.react.processor.data.DataReactProcessor;
import com.dalveren.app.biz.home.react.processor.event.EventReactProcessor;
import com.dalveren.app.biz.home.react.processor.module.ModuleReactProcessor;
import com.dalveren.app.biz.home.react.processor.page.PageReactProcessor;
import com.dalveren.app.biz.home.react.processor.state.StateReactProcessor;
import com.dalveren.app.biz.home.react.processor.view.ReactViewProcessor;
import com.dalveren.app.commonbiz.baseui.data.store.theme.ThemeStore;
import com.dalveren.app.commonbiz.baseui.data.viewmodel.MeCounter;
import com.dalveren.app.commonbiz.baseutils.domain.interactor.BaseInteractor;
import com.dalveren.app.commonbiz.baseutils.apprl.AppRlManager;
import com.dalveren.app.commonbiz.baseutils.common.user.UserComponent;
import com.dalveren.app.commonbiz.baseutils.data.store.BaseDataStore;
import com.dalveren.app.commonbiz.baseutils.data.store.RegionConfigStore;
import com.dalveren.app.commonbiz.baseutils.data.store.UserDataStore;
import com.dalveren.app.commonbiz.baseutils.manager.BaseManager;
import com.dalveren.app.commonbiz.baseutils.network.http.api.BaseHttpApi;
import com.dalveren.app.commonbiz.baseutils.react.modules.app.data.ReactAppData;
import com.dalveren.app.infra.storage.data.store.DeviceStore;
import com.dalveren.app.infra.storage.data.store.IForbiddenZoneStore;
import com.dalveren.app.infra.storage.data.store.IPermissionStore;
import com.dalveren.app.infra.storage.data.store.LoginStore;
import com.dalveren.app.infra.storage.util.datastore.CacheDataStore;
import com.dalveren.app.infra.storage.util.datastore.PreferenceDataStore;
import com.dalveren.app.infra.storage.util.datastore.SettingsDataStore;
import com.dalveren.app.infra.tracker.tracking.TrackingManager;
import com.dalveren.app.infra.tracker.util.TrackerUtil;
import com.dalveren.app.infra.utils.AppComponent;
import com.dalveren.app.infra.utils.AppInfoUtil;
import com.dalveren.app.infra.utils.TimeFormatter;
import com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleManager;
import com.dalveren.app.infra.utils.ui.base.BaseUiHelper;
import com.dalveren.app.network.util.NetworkUtil;
import com.dalveren.app.network.util.file.NetworkFileUtil;
import com.dalveren.app.remoteconfig.util.ABTestingConfigManager;
import com.dalveren.app.remoteconfig.util.CcmsConfigManager;
import com.dalveren.app.remoteconfig.util.FeatureToggleManager;
import com.dalveren.arch.network.NetworkService;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.libdeviceinfo.DeviceInfo;
import com.dalveren.navigator.Navigator;
import com.dalveren.navigator.tracking.NavigationTracker;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Home feature's dependency graph. Store fields marked DoubleCheck hold one instance per
 * component; every other getter forwards to the app or user component on each call, or builds a
 * new object.
 */
public final class HomeComponentImpl implements HomeComponent {
    /**
     * Source of app-wide dependencies; most getters delegate here and never cache the result.
     */
    public final AppDependencies appComponent;
    /**
     * Source of per-user dependencies such as config managers, user info and tracking. Results
     * reflect whatever this component returns at call time.
     */
    public final UserComponent userComponent;
    /**
     * Raw provider, not wrapped in DoubleCheck, so each get() asks the app component again.
     */
    public Provider<SettingsDataStore> settingsStoreProvider;
    public Provider<CacheDataStore> cacheStoreProvider;
    /**
     * Named homeStoreProvider but typed and exposed as the KeyValueStore through getKeyValueStore.
     */
    public Provider<KeyValueStore> homeStoreProvider;
    public Provider<StringValueStore> stringValueStoreProvider;
    public Provider<TabConfigStore> tabConfigStoreProvider;
    public Provider<TimestampStore> timestampStoreProvider;
    public Provider<HomeMemoryStore> homeMemoryStoreProvider;
    public Provider<TabVisitStore> tabVisitStoreProvider;
    public Provider<TabCacheStore> tabCacheStoreProvider;
    public Provider<HomeFlagStore> homeFlagStoreProvider;
    /**
     * Built from the key-value, string and tab-config store providers, so it shares those
     * singletons with the matching getters.
     */
    public Provider<HomepageBridgeUserService> homepageBridgeUserServiceProvider;
    public Provider<BaseDataStore> baseDataStoreProvider;
    public Provider<DataStoreManager> datastoreProvider;
    public Provider<MeCounter> meCounterProvider;

    // Supplies the cache data store from the app dependencies.
    public static final class CacheDataStoreProvider implements Provider {
        public final AppDependencies appComponent;

        public CacheDataStoreProvider(AppDependencies appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            // checkNotNullFromComponent rejects a null result with an exception instead of passing null into
            // the stores built from it.
            return Preconditions.checkNotNullFromComponent(this.appComponent.getCacheStore());
        }
    }

    // Supplies the settings data store from the app dependencies.
    public static final class SettingsDataStoreProvider implements Provider {
        public final AppDependencies appComponent;

        public SettingsDataStoreProvider(AppDependencies appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            return Preconditions.checkNotNullFromComponent(this.appComponent.getSettingsStore());
        }
    }

    /**
     * Fields must be assigned before initialize so providers and getters see the same dependency
     * sources.
     */
    public HomeComponentImpl(HomeModule module, AppDependencies appComponent, UserComponent userComponent) {
        this.appComponent = appComponent;
        this.userComponent = userComponent;
        initialize(module, appComponent, userComponent);
    }

    /**
     * Order matters: settings and cache providers must exist before the store factories that take
     * them, and the three stores used by the bridge service must be set before it. Moving a line
     * up past its inputs would pass null providers into a factory.
     */
    private void initialize(HomeModule module, final AppDependencies appComponent, final UserComponent userComponent) {
        SettingsDataStoreProvider settingsdatastoreprovider = new SettingsDataStoreProvider(appComponent);
        this.settingsStoreProvider = settingsdatastoreprovider;
        CacheDataStoreProvider cachedatastoreprovider = new CacheDataStoreProvider(appComponent);
        this.cacheStoreProvider = cachedatastoreprovider;
        // DoubleCheck memoizes with double-checked locking, so the first get() creates the store
        // once and later calls on any thread return that same instance.
        this.homeStoreProvider = DoubleCheck.provider(new HomeModule_ProvideKeyValueStoreFactory(module, settingsdatastoreprovider, cachedatastoreprovider));
        this.stringValueStoreProvider = DoubleCheck.provider(new HomeModule_ProvideStringValueStoreFactory(module, this.settingsStoreProvider, this.cacheStoreProvider));
        this.tabConfigStoreProvider = DoubleCheck.provider(new HomeModule_ProvideTabConfigStoreFactory(module, this.settingsStoreProvider, this.cacheStoreProvider));
        this.timestampStoreProvider = DoubleCheck.provider(new HomeModule_ProvideTimestampStoreFactory(module, this.settingsStoreProvider, this.cacheStoreProvider));
        // Takes no settings or cache provider, unlike the neighbouring stores.
        this.homeMemoryStoreProvider = DoubleCheck.provider(new HomeModule_ProvideHomeMemoryStoreFactory(module));
        this.tabVisitStoreProvider = DoubleCheck.provider(new HomeModule_ProvideTabVisitStoreFactory(module, this.settingsStoreProvider, this.cacheStoreProvider));
        this.tabCacheStoreProvider = DoubleCheck.provider(new HomeModule_ProvideTabCacheStoreFactory(module, this.settingsStoreProvider, this.cacheStoreProvider));
        this.homeFlagStoreProvider = DoubleCheck.provider(new HomeModule_ProvideHomeFlagStoreFactory(module, this.settingsStoreProvider, this.cacheStoreProvider));
        // Depends on the three store providers above, which must already be assigned here.
        this.homepageBridgeUserServiceProvider = DoubleCheck.provider(new HomeModule_ProvideHomepageBridgeUserServiceFactory(module, this.homeStoreProvider, this.stringValueStoreProvider, this.tabConfigStoreProvider));
        // Memoized like the stores, even though the factory takes no inputs.
        this.baseDataStoreProvider = DoubleCheck.provider(new HomeModule_ProvideBaseDataStoreFactory(module));
        this.datastoreProvider = DoubleCheck.provider(new HomeModule_ProvideDataStoreManagerFactory(module));
        this.meCounterProvider = DoubleCheck.provider(new HomeModule_ProvideMeCounterFactory(module));
    }

    @Override
    public BaseDataStore getBaseDataStore() {
        return (BaseDataStore) this.baseDataStoreProvider.get();
    }

    @Override
    public HomepageBridgeUserService getBridge() {
        return (HomepageBridgeUserService) this.homepageBridgeUserServiceProvider.get();
    }

    @Override
    public BaseUiHelper getBaseUi() {
        // Passthrough: every call asks the app component again, and a null result fails fast
        // instead of being returned.
        return (BaseUiHelper) Preconditions.checkNotNullFromComponent(this.appComponent.getBaseUi());
    }

    @Override
    public HomeMemoryStore getHomeMemoryStore() {
        return (HomeMemoryStore) this.homeMemoryStoreProvider.get();
    }

    @Override
    public FileStorage getFileStorage() {
        return (FileStorage) Preconditions.checkNotNullFromComponent(this.appComponent.getFileStorage());
    }

    @Override
    public NetworkUtil getNetworkUtil() {
        return (NetworkUtil) Preconditions.checkNotNullFromComponent(this.appComponent.getNetworkUtil());
    }

    @Override
    public retrofit2.Retrofit getRetrofit() {
        return (retrofit2.Retrofit) Preconditions.checkNotNullFromComponent(this.appComponent.getRetrofit());
    }

    @Override
    public ABTestingConfigManager getAbTestingConfigManager() {
        // Comes from the user component, not the app component, so it follows the current user's
        // scope.
        return (ABTestingConfigManager) Preconditions.checkNotNullFromComponent(this.userComponent.getAbTestingConfigManager());
    }

    @Override
    public TimeFormatter getTimeFormatter() {
        return (TimeFormatter) Preconditions.checkNotNullFromComponent(this.appComponent.getTimeFormatter());
    }

    @Override
    public PermissionsManagerImpl getPermissionsImpl() {
        return (PermissionsManagerImpl) Preconditions.checkNotNullFromComponent(this.appComponent.getPermissionsImpl());
    }

    @Override
    public BaseHttpApi getHttpApi() {
        return (BaseHttpApi) Preconditions.checkNotNullFromComponent(this.appComponent.getHttpApi());
    }

    @Override
    public Navigator getNavigator() {
        return (Navigator) Preconditions.checkNotNullFromComponent(this.appComponent.getNavigator());
    }

    @Override
    public LoginStore getLoginStore() {
        return (LoginStore) Preconditions.checkNotNullFromComponent(this.appComponent.getLoginStore());
    }

    @Override
    public BaseInteractor getInteractor() {
        return (BaseInteractor) Preconditions.checkNotNullFromComponent(this.appComponent.getInteractor());
    }

    @Override
    public Application getApplication() {
        return (Application) Preconditions.checkNotNullFromComponent(this.appComponent.getApplication());
    }

    @Override
    public IPermissionStore getPermissionStore() {
        return (IPermissionStore) Preconditions.checkNotNullFromComponent(this.appComponent.getPermissionStore());
    }

    @Override
    public RegionConfigStore getRegionConfigStore() {
        return (RegionConfigStore) Preconditions.checkNotNullFromComponent(this.appComponent.getRegionConfigStore());
    }

    @Override
    public MeCounter getMeCounter() {
        return (MeCounter) this.meCounterProvider.get();
    }

    @Override
    public UserDataStore getUserDataStore() {
        return (UserDataStore) Preconditions.checkNotNullFromComponent(this.userComponent.getUserDataStore());
    }

    @Override
    public IForbiddenZoneStore getForbiddenZoneStore() {
        return (IForbiddenZoneStore) Preconditions.checkNotNullFromComponent(this.appComponent.getForbiddenZoneStore());
    }

    @Override
    public CcmsConfigManager getCcmsConfigManager() {
        return (CcmsConfigManager) Preconditions.checkNotNullFromComponent(this.userComponent.getCcmsConfigManager());
    }

    @Override
    public NetworkFileUtil getNetworkFileUtil() {
        return (NetworkFileUtil) Preconditions.checkNotNullFromComponent(this.userComponent.getNetworkFileUtil());
    }

    @Override
    public BaseManager getBaseManager() {
        return (BaseManager) Preconditions.checkNotNullFromComponent(this.userComponent.getBaseManager());
    }

    @Override
    public AppComponent getMainProcessorDeps() {
        // Shared dependency bundle that the React processors and notification classes below are
        // built from.
        return (AppComponent) Preconditions.checkNotNullFromComponent(this.appComponent.getMainProcessorDeps());
    }

    @Override
    public ModuleReactProcessor getModuleReactProcessor() {
        // Builds a new processor on every call; callers must keep the instance if they need the
        // same one.
        return new ModuleReactProcessor((AppComponent) Preconditions.checkNotNullFromComponent(this.appComponent.getMainProcessorDeps()));
    }

    @Override
    public EventReactProcessor getEventReactProcessor() {
        return new EventReactProcessor((AppComponent) Preconditions.checkNotNullFromComponent(this.appComponent.getMainProcessorDeps()));
    }

    @Override
    public DataReactProcessor getDataReactProcessor() {
        return new DataReactProcessor((AppComponent) Preconditions.checkNotNullFromComponent(this.appComponent.getMainProcessorDeps()));
    }

    @Override
    public PageReactProcessor getPageReactProcessor() {
        return new PageReactProcessor((AppComponent) Preconditions.checkNotNullFromComponent(this.appComponent.getMainProcessorDeps()));
    }

    @Override
    public StateReactProcessor getStateReactProcessor() {
        return new StateReactProcessor((AppComponent) Preconditions.checkNotNullFromComponent(this.appComponent.getMainProcessorDeps()));
    }

    @Override
    public ConfigReactProcessor getConfigReactProcessor() {
        return new ConfigReactProcessor((AppComponent) Preconditions.checkNotNullFromComponent(this.appComponent.getMainProcessorDeps()));
    }

    @Override
    public ActionReactProcessor getActionReactProcessor() {
        return new ActionReactProcessor((AppComponent) Preconditions.checkNotNullFromComponent(this.appComponent.getMainProcessorDeps()));
    }

    @Override
    public kotlinx.coroutines.CoroutineScope getCoroutineScope() {
        return (kotlinx.coroutines.CoroutineScope) Preconditions.checkNotNullFromComponent(this.appComponent.getCoroutineScope());
    }

    @Override
    public kotlinx.coroutines.CoroutineScope getApplicationScope() {
        return (kotlinx.coroutines.CoroutineScope) Preconditions.checkNotNullFromComponent(this.appComponent.getApplicationScope());
    }

    @Override
    public UserInfo getUserInfo() {
        return (UserInfo) Preconditions.checkNotNullFromComponent(this.userComponent.getUserInfo());
    }

    @Override
    public BottomTabBarStore getBottomTabBarStore() {
        return (BottomTabBarStore) Preconditions.checkNotNullFromComponent(this.appComponent.getBottomTabBarStore());
    }

    @Override
    public NavigationTracker getNavigationTracker() {
        return (NavigationTracker) Preconditions.checkNotNullFromComponent(this.appComponent.getNavigationTracker());
    }

    @Override
    public TrackerUtil getTrackerUtil() {
        return (TrackerUtil) Preconditions.checkNotNullFromComponent(this.appComponent.getTrackerUtil());
    }

    @Override
    public FeatureToggleManager getFeatureToggleManager() {
        return (FeatureToggleManager) Preconditions.checkNotNullFromComponent(this.userComponent.getFeatureToggleManager());
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return (DeviceInfo) Preconditions.checkNotNullFromComponent(this.appComponent.getDeviceInfo());
    }

    @Override
    public AppRlManager getAppRl() {
        return (AppRlManager) Preconditions.checkNotNullFromComponent(this.userComponent.getAppRl());
    }

    @Override
    public TrackingManager getTrackingManager() {
        return (TrackingManager) Preconditions.checkNotNullFromComponent(this.userComponent.getTrackingManager());
    }

    @Override
    public ReactAppData getReactAppData() {
        return (ReactAppData) Preconditions.checkNotNullFromComponent(this.appComponent.getReactAppData());
    }

    @Override
    public AppLifecycleManager getAppLifecycleManager() {
        return (AppLifecycleManager) Preconditions.checkNotNullFromComponent(this.appComponent.getAppLifecycleManager());
    }

    @Override
    public InAppUpdateStore getInAppUpdateStore() {
        return (InAppUpdateStore) Preconditions.checkNotNullFromComponent(this.appComponent.getInAppUpdateStore());
    }

    @Override
    public HomeNetworkApi getHomeNetworkApi() {
        return (HomeNetworkApi) Preconditions.checkNotNullFromComponent(this.appComponent.getHomeNetworkApi());
    }

    @Override
    public NetworkService getNetworkService() {
        return (NetworkService) Preconditions.checkNotNullFromComponent(this.appComponent.getNetworkService());
    }

    @Override
    public HomeDataHttpApi getHomeDataHttpApi() {
        return (HomeDataHttpApi) Preconditions.checkNotNullFromComponent(this.appComponent.getHomeDataHttpApi());
    }

    @Override
    public AppInfoUtil getAppInfoUtil() {
        return (AppInfoUtil) Preconditions.checkNotNullFromComponent(this.appComponent.getAppInfoUtil());
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        return (OkHttpClient) Preconditions.checkNotNullFromComponent(this.appComponent.getOkHttpClient());
    }

    @Override
    public DeviceStore getDeviceStore() {
        return (DeviceStore) Preconditions.checkNotNullFromComponent(this.appComponent.getDeviceStore());
    }

    @Override
    public ReactViewProcessor getReactViewProcessor() {
        return new ReactViewProcessor((AppComponent) Preconditions.checkNotNullFromComponent(this.appComponent.getMainProcessorDeps()));
    }

    @Override
    public ThemeStore getThemeStore() {
        return (ThemeStore) Preconditions.checkNotNullFromComponent(this.appComponent.getThemeStore());
    }

    @Override
    public NotificationBadgeManager getNotificationComponent() {
        // New badge manager and new FollowCounter per call, so follow counts are not shared
        // between callers.
        return new NotificationBadgeManager(new FollowCounter(), (RegionConfigStore) Preconditions.checkNotNullFromComponent(this.appComponent.getRegionConfigStore()), (AppComponent) Preconditions.checkNotNullFromComponent(this.appComponent.getMainProcessorDeps()));
    }

    @Override
    public NativeHomeHttpApi getHomeHttpApi() {
        return (NativeHomeHttpApi) Preconditions.checkNotNullFromComponent(this.appComponent.getHomeHttpApi());
    }

    @Override
    public CacheDataStore getCacheStore() {
        return (CacheDataStore) Preconditions.checkNotNullFromComponent(this.appComponent.getCacheStore());
    }

    @Override
    public NotificationProcessor getNotificationProcessor() {
        // Builds a new processor on every call.
        return new NotificationProcessor((AppComponent) Preconditions.checkNotNullFromComponent(this.appComponent.getMainProcessorDeps()));
    }

    @Override
    public NotificationHelper getNotificationHelper() {
        // Unlike most getters, this has no dependencies and makes a new helper per call.
        return new NotificationHelper();
    }

    @Override
    public LocationService getLocationService() {
        return (LocationService) Preconditions.checkNotNullFromComponent(this.appComponent.getLocationService());
    }

    @Override
    public HomeFlagStore getHomeFlagStore() {
        // Memoized store: every call returns the instance made on first access.
        return (HomeFlagStore) this.homeFlagStoreProvider.get();
    }

    @Override
    public HomeUserHttpApi getHomeUserHttpApi() {
        return (HomeUserHttpApi) Preconditions.checkNotNullFromComponent(this.appComponent.getHomeUserHttpApi());
    }

    @Override
    public SettingsDataStore getSettingsStore() {
        return (SettingsDataStore) Preconditions.checkNotNullFromComponent(this.appComponent.getSettingsStore());
    }

    @Override
    public HomeContentHttpApi getHomeContentHttpApi() {
        return (HomeContentHttpApi) Preconditions.checkNotNullFromComponent(this.appComponent.getHomeContentHttpApi());
    }

    @Override
    public HomeSectionHttpApi getHomeSectionHttpApi() {
        return (HomeSectionHttpApi) Preconditions.checkNotNullFromComponent(this.appComponent.getHomeSectionHttpApi());
    }

    @Override
    public HomeServiceHttpApi getHomeServiceHttpApi() {
        return (HomeServiceHttpApi) Preconditions.checkNotNullFromComponent(this.appComponent.getHomeServiceHttpApi());
    }

    @Override
    public HomeInfoHttpApi getHomeInfoHttpApi() {
        return (HomeInfoHttpApi) Preconditions.checkNotNullFromComponent(this.appComponent.getHomeInfoHttpApi());
    }

    @Override
    public HomeConfigHttpApi getHomeConfigHttpApi() {
        return (HomeConfigHttpApi) Preconditions.checkNotNullFromComponent(this.appComponent.getHomeConfigHttpApi());
    }

    @Override
    public HomeWidgetHttpApi getHomeWidgetHttpApi() {
        return (HomeWidgetHttpApi) Preconditions.checkNotNullFromComponent(this.appComponent.getHomeWidgetHttpApi());
    }

    @Override
    public TimestampStore getTimestampStore() {
        return (TimestampStore) this.timestampStoreProvider.get();
    }

    @Override
    public StringValueStore getStringValueStore() {
        return (StringValueStore) this.stringValueStoreProvider.get();
    }

    @Override
    public TabConfigStore getTabConfigStore() {
        return (TabConfigStore) this.tabConfigStoreProvider.get();
    }

    @Override
    public TabVisitStore getTabVisitStore() {
        return (TabVisitStore) this.tabVisitStoreProvider.get();
    }

    @Override
    public TabCacheStore getTabCacheStore() {
        return (TabCacheStore) this.tabCacheStoreProvider.get();
    }

    @Override
    public KeyValueStore getKeyValueStore() {
        // Same memoized instance that the bridge service was built with.
        return (KeyValueStore) this.homeStoreProvider.get();
    }

    @Override
    public PreferenceDataStore getPreferenceDataStore() {
        return (PreferenceDataStore) Preconditions.checkNotNullFromComponent(this.appComponent.getPreferenceDataStore());
    }

    @Override
    public HomeDataStore getHomeDataStore() {
        return (HomeDataStore) Preconditions.checkNotNullFromComponent(this.appComponent.getHomeDataStore());
    }
}
