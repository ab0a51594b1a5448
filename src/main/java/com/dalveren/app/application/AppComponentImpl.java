/*
 * Serves the app's shared objects through three dependency interfaces at once: AppComponent, the
 * home component's AppDependencies and AppCommonComponent. The constructor publishes the instance
 * through AppContext.setAppComponent, and callers then pull objects through the getters. Objects
 * this component owns are made once as fields and returned as the same instance every time. Others
 * are looked up in ServiceRouter or AppContext on each call, and the HTTP API and preference-store
 * getters build new objects per call. Many AppCommonComponent methods are aliases of the
 * AppComponent getters, so both interfaces hand out the same objects.
 */
package com.dalveren.app.application;

import android.app.Application;

import com.dalveren.addon.location.LocationService;
import com.dalveren.addon.permissions.impl.PermissionsImpl;
import com.dalveren.app.commonbiz.baseutils.common.AppContext;
import com.dalveren.app.commonbiz.baseutils.common.app.AppComponent;
import com.dalveren.app.commonbiz.baseutils.data.store.RegionConfigStore;
import com.dalveren.app.commonbiz.baseutils.network.http.api.HttpApi;
import com.dalveren.app.commonbiz.baseutils.react.modules.app.data.ReactAppData;
import com.dalveren.app.infra.storage.data.store.DeviceStore;
import com.dalveren.app.infra.storage.data.store.IForbiddenZoneStore;
import com.dalveren.app.infra.storage.data.store.IPermissionStore;
import com.dalveren.app.infra.storage.data.store.LoginStore;
import com.dalveren.app.infra.storage.util.datastore.DataStoreFactory;
import com.dalveren.app.infra.storage.util.datastore.DataStoreHelper;
import com.dalveren.app.infra.tracker.util.TrackerUtil;
import com.dalveren.app.infra.utils.AppInfo;
import com.dalveren.app.infra.utils.AppUtils;
import com.dalveren.app.infra.utils.RuntimeUtils;
import com.dalveren.app.infra.utils.TimeFormatter;
import com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleObserver;
import com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleTracker;
import com.dalveren.app.infra.utils.ui.base.BaseUi;
import com.dalveren.app.network.util.NetworkUtil;
import com.dalveren.arch.network.NetworkClient;
import com.dalveren.core.datastore.DataStoreManager;
import com.dalveren.core.datastore.config.DataStoreConfig;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.libdeviceinfo.DeviceInfo;
import com.dalveren.navigator.Navigator;
import com.dalveren.navigator.tracking.NavigationTracker;
import com.dalveren.navigator.tracking.TrackClient;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The app-wide providers of the common AppComponent, made once by the application and handed to
 * the user and common components. Each answers with the app's object: the registered services of
 * the service router, the app's HTTP clients, navigator and data stores. What the app has no object
 * for answers null, which the components' not-null checks turn into a failure when (and only when)
 * it is asked for.
 */
public final class AppComponentImpl implements AppComponent, com.dalveren.app.biz.home.dagger.AppDependencies,
        com.dalveren.app.commonbiz.baseutils.common.AppCommonComponent {
    private final Application application;
    private final Navigator navigator;
    /**
     * MainScope from kotlinx runs on the main dispatcher with a SupervisorJob and lives as long as
     * this component.
     */
    private final CoroutineScope mainScope = CoroutineScopeKt.MainScope();
    /**
     * The same IO-dispatcher scope is returned by both getBackgroundScope and getApplicationScope.
     */
    private final CoroutineScope backgroundScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
    /**
     * Each owned object here is created once per component, and its getter returns that same
     * instance on every call.
     */
    private final ReactAppData reactAppData = new ReactAppData();
    private final DataStoreConfig dataStoreConfig = new DataStoreConfig("", 1, null);
    private final TrackerUtil trackerUtil = new TrackerUtil();
    private final NavigationTracker navigationTracker = new NavigationTracker();
    private final InAppUpdateStore inAppUpdateStore = new InAppUpdateStore();
    /**
     * This one PermissionsImpl is also returned by permissionRequester.
     */
    private final PermissionsImpl permissions = new PermissionsImpl();
    private final RegionConfigStore regionConfigStore = new RegionConfigStore();

    public AppComponentImpl(Application application, Navigator navigator) {
        this.application = application;
        this.navigator = navigator;
        // Java runs every field initializer, including appUtils and the buses declared further
        // down, before this body. The component is therefore fully built when it is handed to
        // AppContext.
        AppContext.setAppComponent(this);
    }

    @Override public ReactAppData getReactAppData() { return reactAppData; }
    /**
     * Retrofit.create builds a new proxy, and getRetrofit asks AppContext.get() again, so each
     * call yields a new HttpApi object.
     */
    @Override public HttpApi getHttpApi() { return getRetrofit().create(HttpApi.class); }
    @Override public DataStoreConfig getDataStoreConfig() { return dataStoreConfig; }
    /**
     * appUtils is declared further down, with the objects of the common component.
     */
    @Override public AppUtils getAppUtils() { return appUtils; }
    @Override public CoroutineScope getCoroutineScope() { return mainScope; }
    /**
     * Router-backed getters look the object up on each call and keep nothing. Whatever the router
     * gives, null included, goes straight to the caller.
     */
    @Override public AppLifecycleObserver getAppLifecycle() { return ServiceRouter.get(AppLifecycleObserver.class); }
    @Override public FileStorage getFileStorage() { return ServiceRouter.get(FileStorage.class); }
    @Override public RuntimeUtils getRuntimeUtils() { return ServiceRouter.get(RuntimeUtils.class); }
    @Override public TrackerUtil getTrackerUtil() { return trackerUtil; }
    @Override public LocationService getLocationService() { return ServiceRouter.get(LocationService.class); }
    @Override public NavigationTracker getNavigationTracker() { return navigationTracker; }
    /**
     * The only router lookup with a fallback: a null from the router is replaced by
     * DeviceInfo.DEVICE.
     */
    @Override public DeviceInfo getDeviceInfo() { DeviceInfo info = ServiceRouter.get(DeviceInfo.class); return info != null ? info : DeviceInfo.DEVICE; }
    @Override public DataStoreHelper getDataStoreHelper() { return ServiceRouter.get(DataStoreHelper.class); }
    @Override public InAppUpdateStore getInAppUpdateStore() { return inAppUpdateStore; }
    /**
     * DataStoreFactory.INSTANCE and DataStoreManager.getInstance() are process-wide singletons,
     * not objects this component owns.
     */
    @Override public DataStoreFactory getDataStoreFactory() { return DataStoreFactory.INSTANCE; }
    @Override public CoroutineScope getBackgroundScope() { return backgroundScope; }
    @Override public LoginStore getLoginStore() { return ServiceRouter.get(LoginStore.class); }
    @Override public NetworkClient getNetworkClient() { return ServiceRouter.get(NetworkClient.class); }
    /**
     * Retrofit and OkHttpClient come from the AppContext object on every call. Nothing is cached
     * here, so these getters follow whatever AppContext holds at that moment.
     */
    @Override public Retrofit getRetrofit() { return AppContext.get().getRetrofit(); }
    @Override public OkHttpClient getOkHttpClient() { return AppContext.get().getOkHttpClient(); }
    @Override public DeviceStore getDeviceStore() { return ServiceRouter.get(DeviceStore.class); }
    @Override public Application getApplication() { return application; }
    @Override public RegionConfigStore getRegionConfigStore() { return regionConfigStore; }
    @Override public AppInfo getAppInfo() { return ServiceRouter.get(AppInfo.class); }
    @Override public TimeFormatter getTimeFormatter() { return ServiceRouter.get(TimeFormatter.class); }
    @Override public NetworkUtil getNetworkUtil() { return ServiceRouter.get(NetworkUtil.class); }
    @Override public Navigator getNavigator() { return navigator; }
    @Override public IForbiddenZoneStore getForbiddenZoneStore() { return ServiceRouter.get(IForbiddenZoneStore.class); }
    @Override public IPermissionStore getPermissionStore() { return ServiceRouter.get(IPermissionStore.class); }
    @Override public PermissionsImpl getPermissionsImpl() { return permissions; }
    @Override public BaseUi getBaseUi() { return ServiceRouter.get(BaseUi.class); }
    @Override public DataStoreManager getDataStoreManager() { return DataStoreManager.getInstance(); }
    @Override public TrackClient getTrackClient() { return ServiceRouter.get(TrackClient.class); }
    @Override public AppLifecycleTracker getAppLifecycleTracker() { return ServiceRouter.get(AppLifecycleTracker.class); }

    // The home component's app-wide services (AppDependencies) beyond the common ones above: the
    // home HTTP APIs on the app's Retrofit client (with RxJava streams), the preference files the
    // home stores keep their values in, and the app's scope and objects; null where the app has none.
    private android.content.SharedPreferences prefs(String name) {
        // Android returns the same SharedPreferences object for a name within a process. So the
        // new store wrappers made per call still share one file and its cached values.
        return application.getSharedPreferences(name, android.content.Context.MODE_PRIVATE);
    }

    private <T> T homeApi(Class<T> api) {
        // newBuilder copies the app's Retrofit setup (base URL, client, converters), and the
        // RxJava2 call adapter is added so home interfaces can return RxJava streams. A new
        // Retrofit and a new proxy are built on every getter call.
        return getRetrofit().newBuilder()
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .build().create(api);
    }

    @Override public com.dalveren.app.infra.utils.AppInfoUtil getAppInfoUtil() { return null; }
    @Override public com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleManager getAppLifecycleManager() {
        // A null observer, or one that isn't an AppLifecycleManager, gives null, because
        // instanceof is false for null.
        AppLifecycleObserver lifecycle = getAppLifecycle();
        return lifecycle instanceof com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleManager
                ? (com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleManager) lifecycle : null;
    }
    /**
     * Returns the same object as getBackgroundScope, so cancelling either scope cancels both.
     */
    @Override public CoroutineScope getApplicationScope() { return backgroundScope; }
    @Override public com.dalveren.app.biz.home.data.store.bottomtabbar.BottomTabBarStore getBottomTabBarStore() { return null; }
    /**
     * Each store getter wraps its own preference file (home_cache, home_settings,
     * home_preferences) in a new wrapper per call.
     */
    @Override public com.dalveren.app.infra.storage.util.datastore.CacheDataStore getCacheStore() { return new com.dalveren.app.infra.storage.util.datastore.CacheDataStore(prefs("home_cache")); }
    @Override public com.dalveren.app.infra.storage.util.datastore.SettingsDataStore getSettingsStore() { return new com.dalveren.app.infra.storage.util.datastore.SettingsDataStore(prefs("home_settings")); }
    @Override public com.dalveren.app.infra.storage.util.datastore.PreferenceDataStore getPreferenceDataStore() { return new com.dalveren.app.infra.storage.util.datastore.PreferenceDataStore(prefs("home_preferences")); }
    /**
     * Every home API getter goes through homeApi, so each call builds a fresh Retrofit copy and
     * interface proxy.
     */
    @Override public com.dalveren.app.biz.home.network.http.api.HomeConfigHttpApi getHomeConfigHttpApi() { return homeApi(com.dalveren.app.biz.home.network.http.api.HomeConfigHttpApi.class); }
    @Override public com.dalveren.app.biz.home.network.http.api.HomeContentHttpApi getHomeContentHttpApi() { return homeApi(com.dalveren.app.biz.home.network.http.api.HomeContentHttpApi.class); }
    @Override public com.dalveren.app.biz.home.network.http.api.HomeDataHttpApi getHomeDataHttpApi() { return homeApi(com.dalveren.app.biz.home.network.http.api.HomeDataHttpApi.class); }
    @Override public com.dalveren.app.biz.home.network.http.api.HomeInfoHttpApi getHomeInfoHttpApi() { return homeApi(com.dalveren.app.biz.home.network.http.api.HomeInfoHttpApi.class); }
    @Override public com.dalveren.app.biz.home.network.http.api.HomeSectionHttpApi getHomeSectionHttpApi() { return homeApi(com.dalveren.app.biz.home.network.http.api.HomeSectionHttpApi.class); }
    @Override public com.dalveren.app.biz.home.network.http.api.HomeServiceHttpApi getHomeServiceHttpApi() { return homeApi(com.dalveren.app.biz.home.network.http.api.HomeServiceHttpApi.class); }
    @Override public com.dalveren.app.biz.home.network.http.api.HomeUserHttpApi getHomeUserHttpApi() { return homeApi(com.dalveren.app.biz.home.network.http.api.HomeUserHttpApi.class); }
    @Override public com.dalveren.app.biz.home.network.http.api.HomeWidgetHttpApi getHomeWidgetHttpApi() { return homeApi(com.dalveren.app.biz.home.network.http.api.HomeWidgetHttpApi.class); }
    @Override public com.dalveren.app.biz.home.network.http.api.NativeHomeHttpApi getHomeHttpApi() { return homeApi(com.dalveren.app.biz.home.network.http.api.NativeHomeHttpApi.class); }
    @Override public com.dalveren.app.biz.home.api.network.api.HomeNetworkApi getHomeNetworkApi() { return null; }
    @Override public com.dalveren.app.biz.home.data.store.HomeDataStore getHomeDataStore() { return null; }
    @Override public com.dalveren.app.commonbiz.baseutils.domain.interactor.BaseInteractor getInteractor() { return null; }
    /**
     * Typed like the networkBus field, but this getter looks the object up in the router instead
     * of returning that field.
     */
    @Override public com.dalveren.app.infra.utils.AppComponent getMainProcessorDeps() { return ServiceRouter.get(com.dalveren.app.infra.utils.AppComponent.class); }
    @Override public com.dalveren.arch.network.NetworkService getNetworkService() { return null; }
    @Override public com.dalveren.app.commonbiz.baseui.data.store.theme.ThemeStore getThemeStore() { return null; }
    // The app common component's services, as the screens' components read them. The app
    // utilities and the tracking manager declare no members: one plain object of each serves.
    private final AppUtils appUtils = new AppUtils() { };
    private final com.dalveren.app.infra.tracker.tracking.TrackingManager trackingManager =
            new com.dalveren.app.infra.tracker.tracking.TrackingManager() { };
    /**
     * networkBus is a NetworkEventBus returned by appComponent(). uiBus is a UiEventBus returned
     * by cache2().
     */
    private final com.dalveren.app.infra.utils.AppComponent networkBus = new com.dalveren.app.infra.utils.NetworkEventBus();
    private final com.dalveren.app.infra.utils.Cache2 uiBus = new com.dalveren.app.infra.utils.UiEventBus();

    /**
     * The feature toggle and A/B config managers are the process singletons from getInstance.
     */
    @Override public com.dalveren.app.remoteconfig.util.FeatureToggleManager featureToggleManager() { return com.dalveren.app.remoteconfig.util.FeatureToggleManager.getInstance(); }
    @Override public OkHttpClient okHttpClient() { return getOkHttpClient(); }
    @Override public com.dalveren.app.infra.utils.AppComponent appComponent() { return networkBus; }
    @Override public com.dalveren.app.infra.utils.Cache2 cache2() { return uiBus; }
    @Override public com.dalveren.app.infra.tracker.tracking.TrackingManager trackingManager() { return trackingManager; }
    @Override public com.dalveren.app.remoteconfig.util.ABTestingConfigManager abTestingConfigManager() { return com.dalveren.app.remoteconfig.util.ABTestingConfigManager.getInstance(); }
    /**
     * Delegates to getBaseUi, so it returns whatever the router gives on that call.
     */
    @Override public com.dalveren.app.infra.utils.ui.base.BaseUiHelper uiBaseHelper() { return getBaseUi(); }
    @Override public InAppUpdateStore inAppUpdateStore() { return inAppUpdateStore; }
    @Override public com.dalveren.addon.permissions.impl.PermissionRequester permissionRequester() { return permissions; }
    /**
     * These aliases call the router-backed getters, so both interfaces see the same lookups.
     */
    @Override public IPermissionStore permissionStore() { return getPermissionStore(); }
    @Override public LoginStore loginStore() { return getLoginStore(); }

    /** The signed-in user from the user manager; a signed-out user while none is registered. */
    @Override public com.dalveren.plugins.accountfacade.data.model.UserInfo userInfo() {
        // With no user manager or no current user, a new empty UserInfo is built on every call, so
        // two such results are different objects.
        com.dalveren.app.commonbiz.baseutils.common.user.UserManager manager = AppContext.getUserManager();
        com.dalveren.plugins.accountfacade.data.model.UserInfo user = manager != null ? manager.getCurrentUser() : null;
        return user != null ? user : new com.dalveren.plugins.accountfacade.data.model.UserInfo();
    }
}
