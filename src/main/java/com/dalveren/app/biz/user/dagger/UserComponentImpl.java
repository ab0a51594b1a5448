package com.dalveren.app.biz.user.dagger;

import android.app.Application;

import com.dalveren.app.biz.user.api.util.UserUtil;
import com.dalveren.app.biz.user.util.UserUtilsImpl;
import com.dalveren.app.biz.user.util.UserUtilsImpl_Factory;
import com.dalveren.app.commonbiz.baseutils.common.app.AppComponent;
import com.dalveren.app.commonbiz.baseutils.data.store.RegionConfigStore;
import com.dalveren.app.commonbiz.baseutils.network.http.api.HttpApi;
import com.dalveren.app.commonbiz.baseutils.react.modules.app.data.ReactAppData;
import com.dalveren.app.infra.storage.data.store.DeviceStore;
import com.dalveren.app.infra.storage.data.store.IForbiddenZoneStore;
import com.dalveren.app.infra.storage.data.store.IPermissionStore;
import com.dalveren.app.infra.storage.data.store.LoginStore;
import com.dalveren.core.datastore.config.DataStoreConfig;
import com.dalveren.core.datastore.DataStoreManager;
import com.dalveren.app.infra.tracker.util.TrackerUtil;
import com.dalveren.app.infra.utils.AppInfo;
import com.dalveren.app.infra.utils.RuntimeUtils;
import com.dalveren.app.infra.utils.ThreadPolicy;
import com.dalveren.app.infra.utils.TimeFormatter;
import com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleTracker;
import com.dalveren.app.infra.utils.ui.base.BaseUi;
import com.dalveren.app.network.util.NetworkUtil;
import com.dalveren.arch.network.NetworkClient;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.navigator.Navigator;
import com.dalveren.navigator.tracking.TrackClient;

import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Component for the user feature. Getters the feature owns read the providers built in initialize;
 * every other getter asks appComponent again on each call and passes the result through
 * dagger.internal.c.b before returning it.
 */
public final class UserComponentImpl implements UserAppComponent {
  public final AppComponent appComponent;

  public javax.inject.Provider<com.dalveren.app.biz.user.api.data.store.UserAccountStore> userStoreProvider;
  public javax.inject.Provider<DeviceStore> deviceStoreProvider;
  public javax.inject.Provider<com.dalveren.libdeviceinfo.DeviceInfo> deviceInfoProvider;
  public javax.inject.Provider<Application> applicationProvider;
  public javax.inject.Provider<UserUtilsImpl> userUtilProvider;
  public javax.inject.Provider<UserUtil> apiUtilProvider;
  public javax.inject.Provider<Object> anyProvider;
  public javax.inject.Provider<com.dalveren.app.infra.storage.util.datastore.DataStoreFactory> dataStoreFactoryProvider;
  public javax.inject.Provider<DataStoreConfig> dataStoreConfigProvider;
  public javax.inject.Provider<DataStoreManager> dataStoreManagerProvider;
  public javax.inject.Provider<com.dalveren.app.biz.user.api.data.store.UserLoginStore> userStatusStoreProvider;
  public javax.inject.Provider<com.dalveren.app.biz.user.ui.auth2.whatsapp.data.store.WhatsAppStore> whatsAppStoreProvider;
  public javax.inject.Provider<com.dalveren.app.biz.user.ui.auth2.signuplogin.data.store.SignUpLoginStore>
      signUpLoginStoreProvider;
  public javax.inject.Provider<ThreadPolicy> threadPolicyProvider;
  public javax.inject.Provider<com.dalveren.plugins.accountfacade.configuration.AccountConfiguration> accountConfigProvider;
  public javax.inject.Provider<Retrofit> retrofitProvider;
  public javax.inject.Provider<com.dalveren.app.biz.user.network.http.api.UserApi> userApiProvider;
  public javax.inject.Provider<com.dalveren.app.biz.user.ui.auth2.simdetection.domain.SimDetectionDomain>
      simDetectionProvider;

  /**
   * appComponent is stored for the getters, but initialize reads its own parameters, so the two
   * steps could run in either order.
   */
  public UserComponentImpl(UserModule userModuleParam, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(userModuleParam, appComponentParam);
  }

  /**
   * Order matters here: each factory takes provider fields as constructor arguments. A field read
   * before it is assigned is still null, and that null stays inside the factory. Assign a provider
   * before the factory that uses it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final UserModule userModuleParam, final AppComponent appComponentParam) {
    // Built only from the module, so getAccountStore does not depend on appComponent.
    this.userStoreProvider =
        dagger.internal.DoubleCheck.provider(new UserStoreProvider(userModuleParam));
    // These three adapters only call into appComponent, so building them here needs nothing else
    // ready.
    this.deviceStoreProvider = new DeviceStoreProvider(appComponentParam);
    this.deviceInfoProvider = new DeviceInfoProvider(appComponentParam);
    this.applicationProvider = new ApplicationProvider(appComponentParam);
    // The only provider here that is not passed through dagger.internal.b.b. It is read only by
    // apiUtilProvider below, so it must be assigned before that line.
    this.userUtilProvider =
        new UserUtilsImpl_Factory(
            deviceStoreProvider, deviceInfoProvider, applicationProvider);
    // getUserUtil returns this wrapped provider, not userUtilProvider directly.
    this.apiUtilProvider =
        dagger.internal.DoubleCheck.provider(new ApiUtilProvider_Factory(userModuleParam, userUtilProvider));
    // No getter in this class reads anyProvider.
    this.anyProvider = dagger.internal.DoubleCheck.provider(new AnyProvider_Factory(userModuleParam));
    // These three must be assigned before userStatusStoreProvider, which takes all three.
    this.dataStoreFactoryProvider = new DataStoreFactoryProvider(appComponentParam);
    this.dataStoreConfigProvider = new DataStoreConfigProvider(appComponentParam);
    this.dataStoreManagerProvider = new DataStoreManagerProvider(appComponentParam);
    // The factory resolves its three inputs only when get is called, not while it is being built
    // here.
    this.userStatusStoreProvider =
        dagger.internal.DoubleCheck.provider(
            new CrossUserStatusStoreFactory(
                userModuleParam, dataStoreFactoryProvider, dataStoreConfigProvider, dataStoreManagerProvider));
    this.whatsAppStoreProvider =
        dagger.internal.DoubleCheck.provider(new WhatsAppStoreProvider_Factory(userModuleParam));
    this.signUpLoginStoreProvider =
        dagger.internal.DoubleCheck.provider(new SignUpLoginStoreProvider_Factory(userModuleParam));
    this.threadPolicyProvider = dagger.internal.DoubleCheck.provider(new ThreadPolicyProvider_Factory(userModuleParam));
    this.accountConfigProvider =
        dagger.internal.DoubleCheck.provider(new AccountConfigProvider_Factory(userModuleParam));
    // Must come before userApiProvider, which builds UserApi from this provider.
    this.retrofitProvider = new RetrofitProvider(appComponentParam);
    this.userApiProvider =
        dagger.internal.DoubleCheck.provider(new UserApiServiceProvider_Factory(userModuleParam, retrofitProvider));
    this.simDetectionProvider =
        dagger.internal.DoubleCheck.provider(new SimDetectionDomainProvider_Factory(userModuleParam));
  }

  @Override
  public com.dalveren.app.biz.user.api.data.store.UserAccountStore getAccountStore() {
    return userStoreProvider.get();
  }

  @Override
  public ReactAppData getReactAppData() {
    ReactAppData reactAppData = appComponent.getReactAppData();
    dagger.internal.Preconditions.checkNotNullFromComponent(reactAppData);
    return reactAppData;
  }

  @Override
  public HttpApi getHttpApi() {
    HttpApi httpApi = appComponent.getHttpApi();
    dagger.internal.Preconditions.checkNotNullFromComponent(httpApi);
    return httpApi;
  }

  @Override
  public com.dalveren.plugins.accountfacade.configuration.AccountConfiguration getAccountConfiguration() {
    return accountConfigProvider.get();
  }

  @Override
  public FileStorage getFileStorage() {
    FileStorage fileStorage = appComponent.getFileStorage();
    dagger.internal.Preconditions.checkNotNullFromComponent(fileStorage);
    return fileStorage;
  }

  @Override
  public RuntimeUtils getRuntimeUtils() {
    RuntimeUtils runtimeUtils = appComponent.getRuntimeUtils();
    dagger.internal.Preconditions.checkNotNullFromComponent(runtimeUtils);
    return runtimeUtils;
  }

  @Override
  public CoroutineScope getCoroutineScope() {
    CoroutineScope scope = appComponent.getCoroutineScope();
    dagger.internal.Preconditions.checkNotNullFromComponent(scope);
    return scope;
  }

  @Override
  public Navigator getNavigator() {
    Navigator navigator = appComponent.getNavigator();
    dagger.internal.Preconditions.checkNotNullFromComponent(navigator);
    return navigator;
  }

  @Override
  public com.dalveren.addon.location.LocationService getLocationService() {
    com.dalveren.addon.location.LocationService locationService = appComponent.getLocationService();
    dagger.internal.Preconditions.checkNotNullFromComponent(locationService);
    return locationService;
  }

  @Override
  public com.dalveren.libdeviceinfo.DeviceInfo getDeviceInfo() {
    com.dalveren.libdeviceinfo.DeviceInfo deviceInfo = appComponent.getDeviceInfo();
    dagger.internal.Preconditions.checkNotNullFromComponent(deviceInfo);
    return deviceInfo;
  }

  @Override
  public CoroutineScope getBackgroundScope() {
    CoroutineScope scope = appComponent.getBackgroundScope();
    dagger.internal.Preconditions.checkNotNullFromComponent(scope);
    return scope;
  }

  @Override
  public NetworkClient getNetworkClient() {
    NetworkClient networkClient = appComponent.getNetworkClient();
    dagger.internal.Preconditions.checkNotNullFromComponent(networkClient);
    return networkClient;
  }

  @Override
  public Retrofit getRetrofit() {
    Retrofit retrofit = appComponent.getRetrofit();
    dagger.internal.Preconditions.checkNotNullFromComponent(retrofit);
    return retrofit;
  }

  @Override
  public OkHttpClient getOkHttpClient() {
    OkHttpClient client = appComponent.getOkHttpClient();
    dagger.internal.Preconditions.checkNotNullFromComponent(client);
    return client;
  }

  @Override
  public NetworkUtil getNetworkUtil() {
    NetworkUtil networkUtil = appComponent.getNetworkUtil();
    dagger.internal.Preconditions.checkNotNullFromComponent(networkUtil);
    return networkUtil;
  }

  @Override
  public TrackerUtil getTrackerUtil() {
    TrackerUtil trackerUtil = appComponent.getTrackerUtil();
    dagger.internal.Preconditions.checkNotNullFromComponent(trackerUtil);
    return trackerUtil;
  }

  @Override
  public UserUtil getUserUtil() {
    return apiUtilProvider.get();
  }

  @Override
  public com.dalveren.inappupdate.store.InAppUpdateStore getInAppUpdateStore() {
    com.dalveren.inappupdate.store.InAppUpdateStore inAppUpdateStore = appComponent.getInAppUpdateStore();
    dagger.internal.Preconditions.checkNotNullFromComponent(inAppUpdateStore);
    return inAppUpdateStore;
  }

  @Override
  public AppInfo getAppInfo() {
    AppInfo appInfo = appComponent.getAppInfo();
    dagger.internal.Preconditions.checkNotNullFromComponent(appInfo);
    return appInfo;
  }

  @Override
  public DataStoreManager getDataStoreManager() {
    DataStoreManager dataStoreManager = appComponent.getDataStoreManager();
    dagger.internal.Preconditions.checkNotNullFromComponent(dataStoreManager);
    return dataStoreManager;
  }

  @Override
  public com.dalveren.app.infra.storage.util.datastore.DataStoreFactory getDataStoreFactory() {
    com.dalveren.app.infra.storage.util.datastore.DataStoreFactory dataStoreFactory =
        appComponent.getDataStoreFactory();
    dagger.internal.Preconditions.checkNotNullFromComponent(dataStoreFactory);
    return dataStoreFactory;
  }

  @Override
  public DataStoreConfig getDataStoreConfig() {
    DataStoreConfig dataStoreConfig = appComponent.getDataStoreConfig();
    dagger.internal.Preconditions.checkNotNullFromComponent(dataStoreConfig);
    return dataStoreConfig;
  }

  @Override
  public LoginStore getLoginStore() {
    LoginStore store = appComponent.getLoginStore();
    dagger.internal.Preconditions.checkNotNullFromComponent(store);
    return store;
  }

  @Override
  public com.dalveren.app.biz.user.api.data.store.UserLoginStore getUserLoginStore() {
    return userStatusStoreProvider.get();
  }

  @Override
  public RegionConfigStore getRegionConfigStore() {
    RegionConfigStore store = appComponent.getRegionConfigStore();
    dagger.internal.Preconditions.checkNotNullFromComponent(store);
    return store;
  }

  @Override
  public Application getApplication() {
    Application application = appComponent.getApplication();
    dagger.internal.Preconditions.checkNotNullFromComponent(application);
    return application;
  }

  /**
   * The name says session utils, but the value comes from threadPolicyProvider.
   */
  @Override
  public ThreadPolicy getUserSessionUtils() {
    return threadPolicyProvider.get();
  }

  @Override
  public DeviceStore getDeviceStore() {
    DeviceStore store = appComponent.getDeviceStore();
    dagger.internal.Preconditions.checkNotNullFromComponent(store);
    return store;
  }

  @Override
  public IForbiddenZoneStore getForbiddenZoneStore() {
    IForbiddenZoneStore store = appComponent.getForbiddenZoneStore();
    dagger.internal.Preconditions.checkNotNullFromComponent(store);
    return store;
  }

  @Override
  public IPermissionStore getPermissionStore() {
    IPermissionStore store = appComponent.getPermissionStore();
    dagger.internal.Preconditions.checkNotNullFromComponent(store);
    return store;
  }

  @Override
  public BaseUi getBaseUi() {
    BaseUi baseUi = appComponent.getBaseUi();
    dagger.internal.Preconditions.checkNotNullFromComponent(baseUi);
    return baseUi;
  }

  @Override
  public com.dalveren.app.biz.user.ui.auth2.whatsapp.data.store.WhatsAppStore
      getWhatsAppStore() {
    return whatsAppStoreProvider.get();
  }

  @Override
  public com.dalveren.app.biz.user.ui.auth2.signuplogin.data.store.SignUpLoginStore
      getSignUpLoginStore() {
    return signUpLoginStoreProvider.get();
  }

  @Override
  public com.dalveren.app.biz.user.network.http.api.UserApi getUserApi() {
    return userApiProvider.get();
  }

  @Override
  public com.dalveren.addon.permissions.impl.PermissionsImpl getPermissionsImpl() {
    com.dalveren.addon.permissions.impl.PermissionsImpl permissionsImpl = appComponent.getPermissionsImpl();
    dagger.internal.Preconditions.checkNotNullFromComponent(permissionsImpl);
    return permissionsImpl;
  }

  @Override
  public com.dalveren.app.biz.user.ui.auth2.simdetection.domain.SimDetectionDomain
      getSimDetectionDomain() {
    return simDetectionProvider.get();
  }

  @Override
  public TrackClient getTrackClient() {
    TrackClient trackClient = appComponent.getTrackClient();
    dagger.internal.Preconditions.checkNotNullFromComponent(trackClient);
    return trackClient;
  }

  @Override
  public AppLifecycleTracker getAppLifecycleTracker() {
    AppLifecycleTracker lifecycleTracker = appComponent.getAppLifecycleTracker();
    dagger.internal.Preconditions.checkNotNullFromComponent(lifecycleTracker);
    return lifecycleTracker;
  }

  @Override
  public TimeFormatter getTimeFormatter() {
    TimeFormatter timeFormatter = appComponent.getTimeFormatter();
    dagger.internal.Preconditions.checkNotNullFromComponent(timeFormatter);
    return timeFormatter;
  }

  // The common contract's getters the user feature does not read itself, passed through as well.
  @Override
  public com.dalveren.app.infra.utils.AppUtils getAppUtils() {
    return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppUtils());
  }

  @Override
  public com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleObserver getAppLifecycle() {
    return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppLifecycle());
  }

  @Override
  public com.dalveren.app.infra.storage.util.datastore.DataStoreHelper getDataStoreHelper() {
    return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDataStoreHelper());
  }

  @Override
  public com.dalveren.navigator.tracking.NavigationTracker getNavigationTracker() {
    return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getNavigationTracker());
  }

  /**
   * Adapter for the app component's Retrofit. Each get asks appComponent again and keeps no value
   * of its own. The provider classes below follow the same pattern.
   */
  public static final class RetrofitProvider implements javax.inject.Provider {
    public final AppComponent appComponent;

    public RetrofitProvider(AppComponent userComponentImplParam) {
      this.appComponent = userComponentImplParam;
    }

    @Override
    public Retrofit get() {
      Retrofit retrofit = appComponent.getRetrofit();
      dagger.internal.Preconditions.checkNotNullFromComponent(retrofit);
      return retrofit;
    }
  }

  public static final class DataStoreManagerProvider implements javax.inject.Provider {
    public final AppComponent appComponent;

    public DataStoreManagerProvider(AppComponent userComponentImplParam) {
      this.appComponent = userComponentImplParam;
    }

    @Override
    public DataStoreManager get() {
      DataStoreManager dataStoreManager = appComponent.getDataStoreManager();
      dagger.internal.Preconditions.checkNotNullFromComponent(dataStoreManager);
      return dataStoreManager;
    }
  }

  public static final class DataStoreConfigProvider implements javax.inject.Provider {
    public final AppComponent appComponent;

    public DataStoreConfigProvider(AppComponent userComponentImplParam) {
      this.appComponent = userComponentImplParam;
    }

    @Override
    public DataStoreConfig get() {
      DataStoreConfig dataStoreConfig = appComponent.getDataStoreConfig();
      dagger.internal.Preconditions.checkNotNullFromComponent(dataStoreConfig);
      return dataStoreConfig;
    }
  }

  public static final class DataStoreFactoryProvider implements javax.inject.Provider {
    public final AppComponent appComponent;

    public DataStoreFactoryProvider(AppComponent userComponentImplParam) {
      this.appComponent = userComponentImplParam;
    }

    @Override
    public com.dalveren.app.infra.storage.util.datastore.DataStoreFactory get() {
      com.dalveren.app.infra.storage.util.datastore.DataStoreFactory dataStoreFactory =
          appComponent.getDataStoreFactory();
      dagger.internal.Preconditions.checkNotNullFromComponent(dataStoreFactory);
      return dataStoreFactory;
    }
  }

  public static final class ApplicationProvider implements javax.inject.Provider {
    public final AppComponent appComponent;

    public ApplicationProvider(AppComponent userComponentImplParam) {
      this.appComponent = userComponentImplParam;
    }

    @Override
    public Application get() {
      Application application = appComponent.getApplication();
      dagger.internal.Preconditions.checkNotNullFromComponent(application);
      return application;
    }
  }

  public static final class DeviceInfoProvider implements javax.inject.Provider {
    public final AppComponent appComponent;

    public DeviceInfoProvider(AppComponent userComponentImplParam) {
      this.appComponent = userComponentImplParam;
    }

    @Override
    public com.dalveren.libdeviceinfo.DeviceInfo get() {
      com.dalveren.libdeviceinfo.DeviceInfo deviceInfo = appComponent.getDeviceInfo();
      dagger.internal.Preconditions.checkNotNullFromComponent(deviceInfo);
      return deviceInfo;
    }
  }

  public static final class DeviceStoreProvider implements javax.inject.Provider {
    public final AppComponent appComponent;

    public DeviceStoreProvider(AppComponent userComponentImplParam) {
      this.appComponent = userComponentImplParam;
    }

    @Override
    public DeviceStore get() {
      DeviceStore store = appComponent.getDeviceStore();
      dagger.internal.Preconditions.checkNotNullFromComponent(store);
      return store;
    }
  }
}
