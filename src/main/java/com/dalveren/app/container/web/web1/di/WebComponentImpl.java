package com.dalveren.app.container.web.web1.di;

import android.app.Application;

import com.dalveren.app.commonbiz.baseui.base.ui.decouple.BaseUiDelegate;
import com.dalveren.app.commonbiz.baseui.data.store.ShareConfigStore;
import com.dalveren.app.commonbiz.baseui.data.viewmodel.MeCounter;
import com.dalveren.app.commonbiz.baseutils.common.user.UserDepends;
import com.dalveren.app.commonbiz.baseutils.data.store.RegionConfigStore;
import com.dalveren.app.container.web.web1.processor.basic.BasicProcessor;
import com.dalveren.app.container.web.web1.processor.container.ContainerProcessor;
import com.dalveren.app.container.web.web1.processor.data.DataProcessor;
import com.dalveren.app.container.web.web1.processor.env.EnvProcessor;
import com.dalveren.app.container.web.web1.processor.file.FileProcessor;
import com.dalveren.app.container.web.web1.processor.header.HeaderProcessor;
import com.dalveren.app.container.web.web1.processor.page.PageProcessor;
import com.dalveren.app.infra.storage.data.store.DeviceStore;
import com.dalveren.app.infra.storage.data.store.IForbiddenZoneStore;
import com.dalveren.app.infra.storage.data.store.IPermissionStore;
import com.dalveren.app.infra.storage.data.store.LoginStore;
import com.dalveren.core.datastore.DataStoreManager;
import com.dalveren.app.infra.utils.AppUtils;
import com.dalveren.app.infra.utils.TimeFormatter;
import com.dalveren.app.infra.utils.Cache2;
import com.dalveren.navigator.Navigator;

import kotlinx.coroutines.i0;

import okhttp3.OkHttpClient;

/**
 * Dagger-style component for the web container. Getters forward to the two dependency interfaces,
 * while the create*Processor methods build a fresh processor on every call from those dependencies
 * and the cached providers.
 */
public final class WebComponentImpl implements WebComponent {
  public final WebDepends depends;
  public final UserDepends userDepends;
  /**
   * Providers are assigned once in initialize and are not final, so they stay null until the
   * constructor has run initialize.
   */
  public dagger.internal.d<com.dalveren.app.container.web.decouple.WebContainerDepends> containerDependsProvider;

  public dagger.internal.d<com.dalveren.app.container.web.decouple.WebHeaderDepends> headerDependsProvider;

  public dagger.internal.d<BaseUiDelegate> baseUiProvider;

  public dagger.internal.d<com.dalveren.app.container.web.decouple.WebTitleBarDepends> titleBarDependsProvider;

  public dagger.internal.d<com.dalveren.app.container.web.decouple.WebDataDepends> dataDependsProvider;

  public dagger.internal.d<MeCounter> meCounterProvider;

  /**
   * webComponentModule is accepted but never stored or read here, so only the other four arguments
   * affect behaviour.
   */
  public WebComponentImpl(MeCounterModule meCounterModule, WebModule webModule,
      WebDepends depends, UserDepends userDepends, WebComponentModule webComponentModule) {
    this.depends = depends;
    this.userDepends = userDepends;
    // Must run after depends and userDepends are assigned, so that anything initialize builds can
    // already reach them.
    initialize(meCounterModule, webModule);
  }

  /**
   * Each factory is wrapped with dagger.internal.b.b, Dagger's double-check helper, so get()
   * builds the value once and then returns the same instance. Removing the wrap would make every
   * processor receive its own delegate or dependency object.
   */
  private void initialize(MeCounterModule meCounterModule, WebModule webModule) {
    this.containerDependsProvider = dagger.internal.b.b(new WebContainerDependsProvider(webModule));
    this.headerDependsProvider = dagger.internal.b.b(new WebHeaderDependsProvider(webModule));
    // BaseUiDelegate is looked up through the service router only on the first get(), not here, so
    // a missing registration fails at first use rather than at component construction.
    this.baseUiProvider = dagger.internal.b.b(new BaseUiProvider(webModule));
    this.titleBarDependsProvider = dagger.internal.b.b(new WebTitleBarDependsProvider(webModule));
    this.dataDependsProvider = dagger.internal.b.b(new WebDataDependsProvider(webModule));
    this.meCounterProvider = dagger.internal.b.b(new MeCounterProvider(meCounterModule));
  }

  /**
   * Each call returns a new HeaderProcessor, but its delegate and depends objects are the shared
   * cached instances, so state held in them is seen by every header processor from this component.
   */
  @Override
  public HeaderProcessor createHeaderProcessor() {
    // dagger.internal.c.b is Dagger's non-null check, so a null from the upstream getter fails
    // here instead of later inside the processor.
    AppUtils appUtils = dagger.internal.c.b(depends.getAppUtils());
    final com.dalveren.app.container.web.decouple.WebHeaderDepends headerDepends = headerDependsProvider.get();
    final com.dalveren.app.container.web.decouple.WebContainerDepends containerDepends = containerDependsProvider.get();
    final BaseUiDelegate baseUiDelegate = this.baseUiProvider.get();
    final com.dalveren.app.container.web.decouple.WebTitleBarDepends titleBarDepends = this.titleBarDependsProvider.get();
    return new HeaderProcessor(appUtils, headerDepends, containerDepends, baseUiDelegate, titleBarDepends);
  }

  /** @inheritDoc */
  @Override
  public com.dalveren.app.commonbiz.baseutils.react.modules.app.data.ReactAppData getReactAppData() {
    return dagger.internal.c.b(depends.getReactAppData());
  }

  /** @inheritDoc */
  @Override
  public com.dalveren.app.commonbiz.baseutils.network.http.api.HttpApi getHttpApi() {
    return dagger.internal.c.b(depends.getHttpApi());
  }

  /** @inheritDoc */
  @Override
  public DataStoreManager getDataStore() {
    return dagger.internal.c.b(depends.getDataStore());
  }

  /** @inheritDoc */
  @Override
  public AppUtils getAppUtils() {
    return dagger.internal.c.b(depends.getAppUtils());
  }

  /** @inheritDoc */
  @Override
  public i0 getIoScope() {
    return dagger.internal.c.b(depends.getIoScope());
  }

  /** @inheritDoc */
  @Override
  public ShareConfigStore getShareConfigStore() {
    return dagger.internal.c.b(depends.getShareConfigStore());
  }

  /** @inheritDoc */
  @Override
  public com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleObserver getAppLifecycle() {
    return dagger.internal.c.b(depends.getAppLifecycle());
  }

  /** @inheritDoc */
  @Override
  public FileProcessor createFileProcessor() {
    return new FileProcessor(dagger.internal.c.b(depends.getAppUtils()));
  }

  /** @inheritDoc */
  @Override
  public com.dalveren.core.filestorage.FileStorage getFileStorage() {
    return dagger.internal.c.b(depends.getFileStorage());
  }

  /** @inheritDoc */
  @Override
  public Cache2 getStorageUtil() {
    return dagger.internal.c.b(depends.getStorageUtil());
  }

  /** @inheritDoc */
  @Override
  public com.dalveren.app.infra.tracker.util.TrackerUtil getTrackerUtil() {
    return dagger.internal.c.b(depends.getTrackerUtil());
  }

  /** @inheritDoc */
  @Override
  public PageProcessor createPageProcessor() {
    AppUtils appUtils = dagger.internal.c.b(depends.getAppUtils());
    final com.dalveren.app.container.web.decouple.WebContainerDepends containerDepends = containerDependsProvider.get();
    return new PageProcessor(appUtils, containerDepends);
  }

  /** @inheritDoc */
  @Override
  public com.dalveren.app.remoteconfig.util.ABTestingConfigManager getRemoteConfigUtil() {
    // Remote config, manager, file, prefs, user info and tracking values come from userDepends,
    // the user-scoped dependencies; the rest come from the app-wide depends.
    return dagger.internal.c.b(userDepends.getRemoteConfigUtil());
  }

  /** @inheritDoc */
  @Override
  public com.dalveren.addon.location.LocationService getLocationService() {
    return dagger.internal.c.b(depends.getLocationService());
  }

  /** @inheritDoc */
  @Override
  public com.dalveren.navigator.tracking.NavigatorTracking getNavigatorTracking() {
    return dagger.internal.c.b(depends.getNavigatorTracking());
  }

  /** @inheritDoc */
  @Override
  public com.dalveren.app.commonbiz.baseutils.manager.ManagerUtil getManagerUtil() {
    return dagger.internal.c.b(userDepends.getManagerUtil());
  }

  /** @inheritDoc */
  @Override
  public com.dalveren.libdeviceinfo.DeviceInfo getDeviceInfo() {
    return dagger.internal.c.b(depends.getDeviceInfo());
  }

  /** @inheritDoc */
  @Override
  public com.dalveren.app.infra.storage.util.datastore.UserDataStore getUserDataStore() {
    return dagger.internal.c.b(depends.getUserDataStore());
  }

  /** @inheritDoc */
  @Override
  public DataProcessor createDataProcessor() {
    AppUtils appUtils = dagger.internal.c.b(depends.getAppUtils());
    final com.dalveren.app.container.web.decouple.WebDataDepends dataDepends = dataDependsProvider.get();
    final com.dalveren.app.container.web.decouple.WebContainerDepends containerDepends = containerDependsProvider.get();
    return new DataProcessor(appUtils, dataDepends, containerDepends);
  }

  /** @inheritDoc */
  @Override
  public com.dalveren.app.commonbiz.baseutils.apprl.AppRlUtil getAppRlUtil() {
    return dagger.internal.c.b(userDepends.getAppRlUtil());
  }

  /** @inheritDoc */
  @Override
  public com.dalveren.addon.firebase_perf.FirebasePerfService getFirebasePerf() {
    return dagger.internal.c.b(depends.getFirebasePerf());
  }

  /** @inheritDoc */
  @Override
  public com.dalveren.inappupdate.store.InAppUpdateStore getInAppUpdateStore() {
    return dagger.internal.c.b(depends.getInAppUpdateStore());
  }

  /** @inheritDoc */
  @Override
  public com.dalveren.app.network.util.file.FileUtil getFileUtil() {
    return dagger.internal.c.b(userDepends.getFileUtil());
  }

  /** @inheritDoc */
  @Override
  public com.dalveren.app.infra.storage.util.datastore.GlobalDataStore getGlobalDataStore() {
    return dagger.internal.c.b(depends.getGlobalDataStore());
  }

  /** @inheritDoc */
  @Override
  public i0 getMainScope() {
    return dagger.internal.c.b(depends.getMainScope());
  }

  /** @inheritDoc */
  @Override
  public MeCounter getMeCounter() {
    // Returns the cached instance from meCounterProvider rather than reading from the dependency
    // interfaces, so every caller gets the same counter.
    return meCounterProvider.get();
  }

  /** @inheritDoc */
  @Override
  public LoginStore getLoginStore() {
    return dagger.internal.c.b(depends.getLoginStore());
  }

  /** @inheritDoc */
  @Override
  public com.dalveren.arch.network.NetworkClient getNetworkClient() {
    return dagger.internal.c.b(depends.getNetworkClient());
  }

  /** @inheritDoc */
  @Override
  public ContainerProcessor createContainerProcessor() {
    final com.dalveren.app.container.web.decouple.WebContainerDepends containerDepends = containerDependsProvider.get();
    return new ContainerProcessor(containerDepends);
  }

  /** @inheritDoc */
  @Override
  public retrofit2.k0 getRetrofit() {
    return dagger.internal.c.b(depends.getRetrofit());
  }

  /** @inheritDoc */
  @Override
  public com.dalveren.app.commonbiz.baseutils.data.store.UserPrefs getUserPrefs() {
    return dagger.internal.c.b(userDepends.getUserPrefs());
  }

  /** @inheritDoc */
  @Override
  public com.dalveren.app.remoteconfig.util.FeatureToggleManager getRemoteConfigOptions() {
    return dagger.internal.c.b(userDepends.getRemoteConfigOptions());
  }

  /** @inheritDoc */
  @Override
  public OkHttpClient getOkHttpClient() {
    return dagger.internal.c.b(depends.getOkHttpClient());
  }

  /** @inheritDoc */
  @Override
  public DeviceStore getDeviceStore() {
    return dagger.internal.c.b(depends.getDeviceStore());
  }

  /** @inheritDoc */
  @Override
  public Application getApplication() {
    return dagger.internal.c.b(depends.getApplication());
  }

  /** @inheritDoc */
  @Override
  public RegionConfigStore getRegionConfigStore() {
    return dagger.internal.c.b(depends.getRegionConfigStore());
  }

  /** @inheritDoc */
  @Override
  public TimeFormatter getTimeFormatter() {
    return dagger.internal.c.b(depends.getTimeFormatter());
  }

  /** @inheritDoc */
  @Override
  public com.dalveren.plugins.accountfacade.data.model.UserInfo getUserInfo() {
    return dagger.internal.c.b(userDepends.getUserInfo());
  }

  /** @inheritDoc */
  @Override
  public com.dalveren.app.network.util.NetworkUtil getNetworkUtil() {
    return dagger.internal.c.b(depends.getNetworkUtil());
  }

  /** @inheritDoc */
  @Override
  public Navigator getNavigator() {
    return dagger.internal.c.b(depends.getNavigator());
  }

  /** @inheritDoc */
  @Override
  public BasicProcessor createBasicProcessor() {
    return new BasicProcessor(dagger.internal.c.b(depends.getAppUtils()));
  }

  /** @inheritDoc */
  @Override
  public com.dalveren.app.remoteconfig.util.CcmsConfigManager getRemoteConfigKeys() {
    return dagger.internal.c.b(userDepends.getRemoteConfigKeys());
  }

  /** @inheritDoc */
  @Override
  public com.dalveren.app.infra.tracker.tracking.TrackingManager getTrackingManager() {
    return dagger.internal.c.b(userDepends.getTrackingManager());
  }

  /** @inheritDoc */
  @Override
  public IForbiddenZoneStore getForbiddenZoneStore() {
    return dagger.internal.c.b(depends.getForbiddenZoneStore());
  }

  /** @inheritDoc */
  @Override
  public EnvProcessor createEnvProcessor() {
    AppUtils appUtils = dagger.internal.c.b(depends.getAppUtils());
    return new EnvProcessor(appUtils);
  }

  /** @inheritDoc */
  @Override
  public IPermissionStore getPermissionStore() {
    return dagger.internal.c.b(depends.getPermissionStore());
  }

  /** @inheritDoc */
  @Override
  public com.dalveren.addon.permissions.impl.PermissionsImpl getPermissionsImpl() {
    return dagger.internal.c.b(depends.getPermissionsImpl());
  }

  /** @inheritDoc */
  @Override
  public com.dalveren.app.infra.utils.ui.base.BaseUiUtil getBaseUiUtil() {
    return dagger.internal.c.b(depends.getBaseUiUtil());
  }
}
