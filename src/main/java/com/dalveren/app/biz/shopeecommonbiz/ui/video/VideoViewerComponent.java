package com.dalveren.app.biz.shopeecommonbiz.ui.video;

import android.app.Activity;

import com.dalveren.app.biz.chat.impl.ui.chat.ActivityProviderFactory;
import com.dalveren.app.biz.chat.impl.ui.chat.ActivityUtilsFactory;
import com.dalveren.app.biz.chat.impl.ui.chat.DialogHelperFactory;
import com.dalveren.app.biz.chat.impl.ui.chat.InAppUpdateAddonFactory;
import com.dalveren.app.biz.chat.impl.ui.chat.PageTrackerFactory;
import com.dalveren.app.biz.chat.impl.ui.chat.UiCommonHelperFactory;
import com.dalveren.app.biz.shopeecommonbiz.ui.video.trim.VideoTrimActivity;
import com.dalveren.app.biz.shopeecommonbiz.ui.video.trim.VideoTrimView;
import com.dalveren.app.commonbiz.baseui.activity.ActivityModule;
import com.dalveren.app.commonbiz.baseui.ui.actionbar.SearchView;
import com.dalveren.app.commonbiz.baseui.ui.common.AvatarView;
import com.dalveren.app.commonbiz.baseui.ui.common.LoginStateChecker;
import com.dalveren.app.commonbiz.baseui.ui.common.MaterialTabView;
import com.dalveren.app.commonbiz.baseui.ui.home.me.v3.OptionRow;
import com.dalveren.app.commonbiz.baseutils.common.AppCommonComponent;
import com.dalveren.app.infra.storage.data.store.IPermissionStore;
import com.dalveren.app.infra.storage.data.store.LoginStore;
import com.dalveren.app.infra.utils.AppComponent;
import com.dalveren.app.infra.utils.Cache2;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * Per-activity component for the video screens. Activity-level objects come from the
 * ActivityModule, and app-wide ones are read from the AppCommonComponent.
 */
public final class VideoViewerComponent implements ClearTaskRunnable {
  public final AppCommonComponent appComponent;
  public javax.inject.Provider<com.dalveren.app.commonbiz.baseui.ui.common.UiCommonHelper> uiCommonProvider;
  public javax.inject.Provider<com.dalveren.app.commonbiz.baseui.ui.common.DialogHelper> dialogProvider;
  public javax.inject.Provider<AppComponent> appComponentProvider;
  public javax.inject.Provider<com.dalveren.app.commonbiz.baseui.ui.common.CommonUiController> commonUiProvider;
  public javax.inject.Provider<com.dalveren.app.infra.tms.tracking.trackingv3.PageTracker> trackingProvider;
  public javax.inject.Provider<Activity> activityProvider;
  public javax.inject.Provider<com.dalveren.app.commonbiz.baseutils.util.ActivityUtils> utilsProvider;
  public javax.inject.Provider<LoginStore> loginStoreProvider;
  public javax.inject.Provider<IPermissionStore> permissionStoreProvider;
  public javax.inject.Provider<com.dalveren.addon.permissions.impl.PermissionRequester> permissionsProvider;
  public javax.inject.Provider<com.dalveren.addon.permissions.PermissionManager> permissionsManagerProvider;
  public javax.inject.Provider<com.dalveren.inappupdate.store.InAppUpdateStore> inAppUpdateStoreProvider;
  public javax.inject.Provider<com.dalveren.app.infra.utils.ui.base.BaseUiHelper> uiBaseProvider;
  public javax.inject.Provider<com.dalveren.app.commonbiz.baseui.inappupdate.impl.InAppUpdateManager> inAppUpdateImplProvider;
  public javax.inject.Provider<com.dalveren.app.commonbiz.baseui.inappupdate.addon.InAppUpdateAddon> inAppUpdateAddonProvider;

  /**
   * Assignment order matters. Each factory receives the providers that exist when it is created,
   * so a provider must be assigned before it is passed on.
   */
  public VideoViewerComponent(ActivityModule activityModuleParam, AppCommonComponent appComponentParam) {
    appComponent = appComponentParam;
    uiCommonProvider = UiCommonHelperFactory.create(activityModuleParam);
    dialogProvider = DialogHelperFactory.create(activityModuleParam);
    // The provider is stored in the field and also kept in a typed local, which is handed to the
    // CommonUiController factory.
    AppComponentProvider appComponentSource = (AppComponentProvider) (appComponentProvider = new AppComponentProvider(appComponentParam));
    commonUiProvider = dagger.internal.DoubleCheck.provider(new com.dalveren.app.commonbiz.baseui.activity.CommonUiControllerFactory(activityModuleParam, appComponentSource));
    trackingProvider = PageTrackerFactory.create(activityModuleParam);
    this.activityProvider = ActivityProviderFactory.create(activityModuleParam);
    utilsProvider = ActivityUtilsFactory.create(activityModuleParam);
    LoginStoreProvider loginStoreSource = (LoginStoreProvider) (loginStoreProvider = new LoginStoreProvider(appComponentParam));
    PermissionStoreProvider permissionStoreSource = (PermissionStoreProvider) (permissionStoreProvider = new PermissionStoreProvider(appComponentParam));
    PermissionsProvider permissionsSource = (PermissionsProvider) (permissionsProvider = new PermissionsProvider(appComponentParam));
    // The permission manager depends on the login store, permission store and permission requester
    // providers built just above.
    permissionsManagerProvider = dagger.internal.DoubleCheck.provider(new com.dalveren.app.commonbiz.baseui.activity.PermissionManagerFactory(activityModuleParam, loginStoreSource, permissionStoreSource, permissionsSource));
    InAppUpdateStoreProvider inAppUpdateStoreSource = (InAppUpdateStoreProvider) (inAppUpdateStoreProvider = new InAppUpdateStoreProvider(appComponentParam));
    UiBaseProvider uiBaseSource = (UiBaseProvider) (uiBaseProvider = new UiBaseProvider(appComponentParam));
    // This local shadows the field of the same name and holds the same provider.
    javax.inject.Provider<Activity> activityProvider = this.activityProvider;
    // The in-app update manager provider is assigned inline and passed straight to the addon
    // factory, together with the update store provider.
    inAppUpdateAddonProvider = InAppUpdateAddonFactory.create(activityModuleParam, inAppUpdateImplProvider = dagger.internal.DoubleCheck.provider(new com.dalveren.app.commonbiz.baseui.activity.InAppUpdateManagerFactory(activityModuleParam, activityProvider, inAppUpdateStoreSource, uiBaseSource)), inAppUpdateStoreProvider);
  }

  @Override
  public void inject(VideoTrimView videoTrimView) {
    videoTrimView.activity = activityProvider.get();
    videoTrimView.dialogHelper = dialogProvider.get();
  }

  @Override
  public void inject(com.dalveren.app.commonbiz.baseui.ui.product.scam.ScamAlertView activity) {
  }

  @Override
  public com.dalveren.addon.permissions.PermissionManager permissionManager() {
    return permissionsManagerProvider.get();
  }

  @Override
  public void inject(AvatarView shopBundle) {
  }

  @Override
  public void inject(SearchView searchView) {
    // The cache is read from the app component at the moment of injection.
    Cache2 cache2 = appComponent.cache2();
    dagger.internal.Preconditions.checkNotNullFromComponent(cache2);
    searchView.cache2 = cache2;
  }

  /**
   * Called from VideoViewerActivity.onCreateComponent right after this component is constructed.
   * Base-activity members are set first, then the action bar activity's. Both receive a common UI
   * controller from commonUiProvider.
   */
  public void injectVideoViewer(VideoViewerActivity videoViewerActivity) {
    AppCommonComponent component = appComponent;
    AppComponent appComponentValue = component.appComponent();
    dagger.internal.Preconditions.checkNotNullFromComponent(appComponentValue);
    com.dalveren.app.commonbiz.baseui.ui.base.BaseActivityInjector.injectAppComponent(videoViewerActivity, appComponentValue);
    Cache2 cache2 = component.cache2();
    dagger.internal.Preconditions.checkNotNullFromComponent(cache2);
    com.dalveren.app.commonbiz.baseui.ui.base.BaseActivityInjector.injectCache2(videoViewerActivity, cache2);
    com.dalveren.app.commonbiz.baseui.ui.base.BaseActivityInjector.injectDialogHelper(videoViewerActivity, dialogProvider.get());
    com.dalveren.app.infra.tracker.tracking.TrackingManager trackingManager = component.trackingManager();
    dagger.internal.Preconditions.checkNotNullFromComponent(trackingManager);
    com.dalveren.app.commonbiz.baseui.ui.base.BaseActivityInjector.injectTrackingManager(videoViewerActivity, trackingManager);
    UserInfo userInfo = component.userInfo();
    dagger.internal.Preconditions.checkNotNullFromComponent(userInfo);
    com.dalveren.app.commonbiz.baseui.ui.base.BaseActivityInjector.injectUserInfo(videoViewerActivity, userInfo);
    com.dalveren.app.commonbiz.baseui.ui.base.BaseActivityInjector.injectCommonUiController(videoViewerActivity, commonUiProvider.get());
    com.dalveren.app.commonbiz.baseui.ui.base.BaseActivityInjector.injectPageTracker(videoViewerActivity, trackingProvider.get());
    LoginStore loginStore = component.loginStore();
    dagger.internal.Preconditions.checkNotNullFromComponent(loginStore);
    com.dalveren.app.commonbiz.baseui.ui.base.BaseActivityInjector.injectLoginStore(videoViewerActivity, loginStore);
    com.dalveren.app.remoteconfig.util.FeatureToggleManager featureToggleManager = component.featureToggleManager();
    dagger.internal.Preconditions.checkNotNullFromComponent(featureToggleManager);
    com.dalveren.app.commonbiz.baseui.ui.base.BaseActivityInjector.injectFeatureToggleManager(videoViewerActivity, featureToggleManager);
    com.dalveren.app.remoteconfig.util.ABTestingConfigManager abTestingConfigManager = component.abTestingConfigManager();
    dagger.internal.Preconditions.checkNotNullFromComponent(abTestingConfigManager);
    com.dalveren.app.commonbiz.baseui.ui.base.BaseActivityInjector.injectAbTestingConfigManager(videoViewerActivity, abTestingConfigManager);
    com.dalveren.app.commonbiz.baseui.ui.base.BaseActionBarActivityInjector.injectCommonUiController(videoViewerActivity, commonUiProvider.get());
    LoginStore loginStateStore = component.loginStore();
    dagger.internal.Preconditions.checkNotNullFromComponent(loginStateStore);
    // Each injection creates a new LoginStateChecker over the app component's login store.
    com.dalveren.app.commonbiz.baseui.ui.base.BaseActionBarActivityInjector.injectLoginStateChecker(videoViewerActivity, new LoginStateChecker(loginStateStore));
  }

  @Override
  public com.dalveren.app.commonbiz.baseutils.util.ActivityUtils activityUtils() {
    return utilsProvider.get();
  }

  @Override
  public com.dalveren.app.commonbiz.baseui.inappupdate.addon.InAppUpdateAddon inAppUpdateAddon() {
    return inAppUpdateAddonProvider.get();
  }

  @Override
  public void inject(OptionRow optionRow) {
    // The user info is read from the app component at the moment of injection.
    UserInfo userInfo = appComponent.userInfo();
    dagger.internal.Preconditions.checkNotNullFromComponent(userInfo);
    optionRow.userInfo = userInfo;
  }

  @Override
  public void inject(DebugLogger debugLogger) {
    // Only the activity is set on the logger.
    debugLogger.activity = activityProvider.get();
  }

  /**
   * Follows the same sequence as injectVideoViewer, but for VideoTrimActivity. A member added to
   * the base activities has to be added to both methods.
   */
  public void injectVideoTrim(VideoTrimActivity videoTrimActivity) {
    AppCommonComponent component = appComponent;
    AppComponent appComponentValue = component.appComponent();
    dagger.internal.Preconditions.checkNotNullFromComponent(appComponentValue);
    com.dalveren.app.commonbiz.baseui.ui.base.BaseActivityInjector.injectAppComponent(videoTrimActivity, appComponentValue);
    Cache2 cache2 = component.cache2();
    dagger.internal.Preconditions.checkNotNullFromComponent(cache2);
    com.dalveren.app.commonbiz.baseui.ui.base.BaseActivityInjector.injectCache2(videoTrimActivity, cache2);
    com.dalveren.app.commonbiz.baseui.ui.base.BaseActivityInjector.injectDialogHelper(videoTrimActivity, dialogProvider.get());
    com.dalveren.app.infra.tracker.tracking.TrackingManager trackingManager = component.trackingManager();
    dagger.internal.Preconditions.checkNotNullFromComponent(trackingManager);
    com.dalveren.app.commonbiz.baseui.ui.base.BaseActivityInjector.injectTrackingManager(videoTrimActivity, trackingManager);
    UserInfo userInfo = component.userInfo();
    dagger.internal.Preconditions.checkNotNullFromComponent(userInfo);
    com.dalveren.app.commonbiz.baseui.ui.base.BaseActivityInjector.injectUserInfo(videoTrimActivity, userInfo);
    com.dalveren.app.commonbiz.baseui.ui.base.BaseActivityInjector.injectCommonUiController(videoTrimActivity, commonUiProvider.get());
    com.dalveren.app.commonbiz.baseui.ui.base.BaseActivityInjector.injectPageTracker(videoTrimActivity, trackingProvider.get());
    LoginStore loginStore = component.loginStore();
    dagger.internal.Preconditions.checkNotNullFromComponent(loginStore);
    com.dalveren.app.commonbiz.baseui.ui.base.BaseActivityInjector.injectLoginStore(videoTrimActivity, loginStore);
    com.dalveren.app.remoteconfig.util.FeatureToggleManager featureToggleManager = component.featureToggleManager();
    dagger.internal.Preconditions.checkNotNullFromComponent(featureToggleManager);
    com.dalveren.app.commonbiz.baseui.ui.base.BaseActivityInjector.injectFeatureToggleManager(videoTrimActivity, featureToggleManager);
    com.dalveren.app.remoteconfig.util.ABTestingConfigManager abTestingConfigManager = component.abTestingConfigManager();
    dagger.internal.Preconditions.checkNotNullFromComponent(abTestingConfigManager);
    com.dalveren.app.commonbiz.baseui.ui.base.BaseActivityInjector.injectAbTestingConfigManager(videoTrimActivity, abTestingConfigManager);
    com.dalveren.app.commonbiz.baseui.ui.base.BaseActionBarActivityInjector.injectCommonUiController(videoTrimActivity, commonUiProvider.get());
    LoginStore loginStateStore = component.loginStore();
    dagger.internal.Preconditions.checkNotNullFromComponent(loginStateStore);
    com.dalveren.app.commonbiz.baseui.ui.base.BaseActionBarActivityInjector.injectLoginStateChecker(videoTrimActivity, new LoginStateChecker(loginStateStore));
  }

  @Override
  public void inject(MaterialTabView tab) {
    // The tab gets its UI helper from the activity module.
    tab.uiCommonHelper = uiCommonProvider.get();
  }

  /**
   * Each provider below adapts one AppCommonComponent accessor. get() stores nothing, so every
   * call asks the app component again.
   */
  public static final class UiBaseProvider implements javax.inject.Provider {
    public final AppCommonComponent appComponent;

    public UiBaseProvider(AppCommonComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      com.dalveren.app.infra.utils.ui.base.BaseUiHelper uiBaseHelper = appComponent.uiBaseHelper();
      dagger.internal.Preconditions.checkNotNullFromComponent(uiBaseHelper);
      return uiBaseHelper;
    }
  }

  public static final class InAppUpdateStoreProvider implements javax.inject.Provider {
    public final AppCommonComponent appComponent;

    public InAppUpdateStoreProvider(AppCommonComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      com.dalveren.inappupdate.store.InAppUpdateStore store = appComponent.inAppUpdateStore();
      dagger.internal.Preconditions.checkNotNullFromComponent(store);
      return store;
    }
  }

  public static final class PermissionsProvider implements javax.inject.Provider {
    public final AppCommonComponent appComponent;

    public PermissionsProvider(AppCommonComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      com.dalveren.addon.permissions.impl.PermissionRequester requester = appComponent.permissionRequester();
      dagger.internal.Preconditions.checkNotNullFromComponent(requester);
      return requester;
    }
  }

  public static final class PermissionStoreProvider implements javax.inject.Provider {
    public final AppCommonComponent appComponent;

    public PermissionStoreProvider(AppCommonComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      IPermissionStore store = appComponent.permissionStore();
      dagger.internal.Preconditions.checkNotNullFromComponent(store);
      return store;
    }
  }

  public static final class LoginStoreProvider implements javax.inject.Provider {
    public final AppCommonComponent appComponent;

    public LoginStoreProvider(AppCommonComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      LoginStore store = appComponent.loginStore();
      dagger.internal.Preconditions.checkNotNullFromComponent(store);
      return store;
    }
  }

  public static final class AppComponentProvider implements javax.inject.Provider {
    public final AppCommonComponent appComponent;

    public AppComponentProvider(AppCommonComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Object get() {
      AppComponent value = appComponent.appComponent();
      dagger.internal.Preconditions.checkNotNullFromComponent(value);
      return value;
    }
  }
}
