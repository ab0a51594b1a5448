package com.dalveren.app.biz.user.ui.tutorial;

import android.app.Activity;

import com.dalveren.addon.permissions.PermissionManager;
import com.dalveren.addon.permissions.impl.PermissionsImpl;
import com.dalveren.app.biz.chat.impl.ui.chat.ActivityHelperFactory;
import com.dalveren.app.biz.chat.impl.ui.chat.ActivityInstanceFactory;
import com.dalveren.app.biz.chat.impl.ui.chat.BiTrackerFactory;
import com.dalveren.app.biz.chat.impl.ui.chat.InAppUpdateAddonFactory;
import com.dalveren.app.biz.chat.impl.ui.chat.MaterialTabConfigFactory;
import com.dalveren.app.biz.chat.impl.ui.chat.ProgressHelperFactory;
import com.dalveren.app.biz.user.dagger.UserAppComponent;
import com.dalveren.app.commonbiz.baseui.activity.ActionBarHelperFactory;
import com.dalveren.app.commonbiz.baseui.activity.ActivityModule;
import com.dalveren.app.commonbiz.baseui.activity.InAppUpdateManagerFactory;
import com.dalveren.app.commonbiz.baseui.activity.PermissionManagerFactory;
import com.dalveren.app.commonbiz.baseui.inappupdate.addon.InAppUpdateAddon;
import com.dalveren.app.commonbiz.baseui.inappupdate.impl.InAppUpdateManager;
import com.dalveren.app.commonbiz.baseui.ui.actionbar.SearchView;
import com.dalveren.app.commonbiz.baseui.ui.base.BaseActionActivityInjector;
import com.dalveren.app.commonbiz.baseui.ui.base.BaseActivityInjector;
import com.dalveren.app.commonbiz.baseui.ui.common.ActionBarHelper;
import com.dalveren.app.commonbiz.baseui.ui.common.AvatarView;
import com.dalveren.app.commonbiz.baseui.ui.common.LoginStateHelper;
import com.dalveren.app.commonbiz.baseui.ui.common.MaterialTabConfig;
import com.dalveren.app.commonbiz.baseui.ui.common.MaterialTabView;
import com.dalveren.app.commonbiz.baseui.ui.common.ProgressHelper;
import com.dalveren.app.commonbiz.baseui.ui.home.me.v3.OptionRow;
import com.dalveren.app.commonbiz.baseui.ui.product.scam.ScamResultBottomSheetView;
import com.dalveren.app.commonbiz.baseutils.common.app.AppComponent;
import com.dalveren.app.commonbiz.baseutils.util.ActivityHelper;
import com.dalveren.app.infra.storage.data.store.DeviceStore;
import com.dalveren.app.infra.storage.data.store.IPermissionStore;
import com.dalveren.app.infra.storage.data.store.LoginStore;
import com.dalveren.app.infra.tms.tracking.trackingv3.BiTracker;
import com.dalveren.app.infra.tracker.tracking.TrackingManager;
import com.dalveren.app.infra.utils.AppUtils;
import com.dalveren.app.infra.utils.Cache2;
import com.dalveren.app.infra.utils.ui.base.BaseUiHelper;
import com.dalveren.app.remoteconfig.util.ABTestingConfigManager;
import com.dalveren.app.remoteconfig.util.FeatureToggleManager;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Wires the language screen's dependencies from an ActivityModule and the user feature component.
 */
public final class LanguageInitComponentImpl implements LanguageInitComponent {
    public Provider<ProgressHelper> progressHelperProvider;
    public Provider<ActionBarHelper> actionBarProvider;
    public Provider<PermissionsImpl> permissionsImplProvider;
    public Provider<InAppUpdateManager> inAppUpdateProvider;

    /**
     * This and the other nested providers fetch from the user component on every get and run a
     * Preconditions check on the result before returning it. None of them caches.
     */
    public static final class AppUtilsProvider implements Provider<AppUtils> {
        public final UserAppComponent userComponent;

        public AppUtilsProvider(UserAppComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public AppUtils get() {
            AppUtils appUtils = this.userComponent.appUtils();
            Preconditions.checkNotNullFromComponent(appUtils);
            return appUtils;
        }
    }

    public static final class LoginStoreProvider implements Provider<LoginStore> {
        public final UserAppComponent userComponent;

        public LoginStoreProvider(UserAppComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public LoginStore get() {
            LoginStore loginStore = this.userComponent.loginStore();
            Preconditions.checkNotNullFromComponent(loginStore);
            return loginStore;
        }
    }

    public static final class PermissionStoreProvider implements Provider<IPermissionStore> {
        public final UserAppComponent userComponent;

        public PermissionStoreProvider(UserAppComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public IPermissionStore get() {
            IPermissionStore permissionStore = this.userComponent.permissionStore();
            Preconditions.checkNotNullFromComponent(permissionStore);
            return permissionStore;
        }
    }

    public static final class PermissionsImplProvider implements Provider<PermissionsImpl> {
        public final UserAppComponent userComponent;

        public PermissionsImplProvider(UserAppComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public PermissionsImpl get() {
            PermissionsImpl permissionsImpl = this.userComponent.permissionsImpl();
            Preconditions.checkNotNullFromComponent(permissionsImpl);
            return permissionsImpl;
        }
    }

    public static final class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
        public final UserAppComponent userComponent;

        public InAppUpdateStoreProvider(UserAppComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public InAppUpdateStore get() {
            InAppUpdateStore inAppUpdateStore = this.userComponent.inAppUpdateStore();
            Preconditions.checkNotNullFromComponent(inAppUpdateStore);
            return inAppUpdateStore;
        }
    }

    public static final class UiBaseProvider implements Provider<BaseUiHelper> {
        public final UserAppComponent userComponent;

        public UiBaseProvider(UserAppComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public BaseUiHelper get() {
            BaseUiHelper baseUiHelper = this.userComponent.baseUiHelper();
            Preconditions.checkNotNullFromComponent(baseUiHelper);
            return baseUiHelper;
        }
    }

    public Provider<PermissionManager> permissionsProvider;
    public Provider<InAppUpdateAddon> inAppUpdateAddonProvider;
    public Provider<InAppUpdateStore> inAppUpdateStoreProvider;
    public Provider<Activity> activityProvider;
    public Provider<ActivityHelper> helperProvider;
    public Provider<BaseUiHelper> uiBaseProvider;
    public Provider<LoginStore> loginStoreProvider;
    public final UserAppComponent userComponent;
    public Provider<AppUtils> utilsProvider;
    public Provider<MaterialTabConfig> tabViewProvider;
    public Provider<BiTracker> biTrackerProvider;
    public Provider<IPermissionStore> permissionStoreProvider;

    public LanguageInitComponentImpl(ActivityModule activityModuleParam, UserAppComponent userFeatureComponentParam) {
        this.userComponent = userFeatureComponentParam;
        initialize(activityModuleParam, userFeatureComponentParam);
    }

    /**
     * Order matters: each provider must be assigned before any factory that takes it as an
     * argument is built. For example, loginStoreProvider, permissionStoreProvider and
     * permissionsImplProvider must exist before the PermissionManagerFactory.
     */
    private void initialize(final ActivityModule activityModuleParam, final UserAppComponent userFeatureComponentParam) {
        this.tabViewProvider = MaterialTabConfigFactory.create(activityModuleParam);
        this.progressHelperProvider = ProgressHelperFactory.create(activityModuleParam);
        this.utilsProvider = new AppUtilsProvider(userFeatureComponentParam);
        // Wrapped by dagger.internal.b.b, so injectActivity passes the same actionBarProvider
        // result to both injectors.
        this.actionBarProvider = dagger.internal.DoubleCheck.provider(new ActionBarHelperFactory(activityModuleParam, this.utilsProvider));
        this.biTrackerProvider = BiTrackerFactory.create(activityModuleParam);
        this.activityProvider = ActivityInstanceFactory.create(activityModuleParam);
        this.helperProvider = ActivityHelperFactory.create(activityModuleParam);
        this.loginStoreProvider = new LoginStoreProvider(userFeatureComponentParam);
        this.permissionStoreProvider = new PermissionStoreProvider(userFeatureComponentParam);
        this.permissionsImplProvider = new PermissionsImplProvider(userFeatureComponentParam);
        // Also wrapped by dagger.internal.b.b. The providers without this wrapper are the ones
        // that may return a new instance on each get.
        this.permissionsProvider = dagger.internal.DoubleCheck.provider(new PermissionManagerFactory(activityModuleParam, this.loginStoreProvider, this.permissionStoreProvider, this.permissionsImplProvider));
        this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userFeatureComponentParam);
        this.uiBaseProvider = new UiBaseProvider(userFeatureComponentParam);
        this.inAppUpdateProvider = dagger.internal.DoubleCheck.provider(new InAppUpdateManagerFactory(activityModuleParam, this.activityProvider, this.inAppUpdateStoreProvider, this.uiBaseProvider));
        this.inAppUpdateAddonProvider = InAppUpdateAddonFactory.create(activityModuleParam, this.inAppUpdateProvider, this.inAppUpdateStoreProvider);
    }

    /**
     * Fills the fields that LanguageInitView and its click listeners read: deviceStore, activity,
     * progressHelper, activityHelper and loginStore.
     */
    @Override
    public void injectTutorialView(LanguageInitView tutorialView) {
        AppComponent appComponent = this.userComponent;
        DeviceStore deviceStore = appComponent.deviceStore();
        Preconditions.checkNotNullFromComponent(deviceStore);
        tutorialView.deviceStore = deviceStore;
        tutorialView.activity = this.activityProvider.get();
        tutorialView.progressHelper = this.progressHelperProvider.get();
        tutorialView.activityHelper = this.helperProvider.get();
        LoginStore loginStore = appComponent.loginStore();
        Preconditions.checkNotNullFromComponent(loginStore);
        tutorialView.loginStore = loginStore;
    }

    /**
     * Fills the fields owned by BaseActivity first, then those owned by BaseActionActivity, then
     * the activity's own loginStore. loginStore is fetched and checked separately for each of its
     * three uses.
     */
    @Override
    public void injectActivity(LanguageInitActivity activity) {
        UserAppComponent component = this.userComponent;
        AppUtils appUtils = component.appUtils();
        Preconditions.checkNotNullFromComponent(appUtils);
        BaseActivityInjector.injectAppUtils(activity, appUtils);
        Cache2 cache2 = component.cache2();
        Preconditions.checkNotNullFromComponent(cache2);
        BaseActivityInjector.injectCache2(activity, cache2);
        BaseActivityInjector.injectProgressHelper(activity, this.progressHelperProvider.get());
        TrackingManager trackingManager = component.trackingManager();
        Preconditions.checkNotNullFromComponent(trackingManager);
        BaseActivityInjector.injectTrackingManager(activity, trackingManager);
        UserInfo userInfo = component.userInfo();
        Preconditions.checkNotNullFromComponent(userInfo);
        BaseActivityInjector.injectUserInfo(activity, userInfo);
        BaseActivityInjector.injectActionBarHelper(activity, this.actionBarProvider.get());
        BaseActivityInjector.injectBiTracker(activity, this.biTrackerProvider.get());
        LoginStore loginStore = component.loginStore();
        Preconditions.checkNotNullFromComponent(loginStore);
        BaseActivityInjector.injectLoginStore(activity, loginStore);
        FeatureToggleManager remoteConfigManager = component.remoteConfigManager();
        Preconditions.checkNotNullFromComponent(remoteConfigManager);
        BaseActivityInjector.injectRemoteConfigManager(activity, remoteConfigManager);
        ABTestingConfigManager remoteConfigHelper = component.remoteConfigHelper();
        Preconditions.checkNotNullFromComponent(remoteConfigHelper);
        BaseActivityInjector.injectRemoteConfigHelper(activity, remoteConfigHelper);
        BaseActionActivityInjector.injectActionBarHelper(activity, this.actionBarProvider.get());
        LoginStore stateLoginStore = component.loginStore();
        Preconditions.checkNotNullFromComponent(stateLoginStore);
        BaseActionActivityInjector.injectLoginStateHelper(activity, new LoginStateHelper(stateLoginStore));
        LoginStore activityLoginStore = component.loginStore();
        Preconditions.checkNotNullFromComponent(activityLoginStore);
        activity.loginStore = activityLoginStore;
    }

    @Override
    public void injectSearchView(SearchView view) {
        Cache2 cache2 = this.userComponent.cache2();
        Preconditions.checkNotNullFromComponent(cache2);
        view.cache2 = cache2;
    }

    /**
     * Nothing is injected into this view or into ScamResultBottomSheetView.
     */
    @Override
    public void injectAvatarView(AvatarView view) {
    }

    @Override
    public void injectOptionRow(OptionRow optionRow) {
        UserInfo userInfo = this.userComponent.userInfo();
        Preconditions.checkNotNullFromComponent(userInfo);
        optionRow.userInfo = userInfo;
    }

    @Override
    public void injectMaterialTabView(MaterialTabView view) {
        view.tabConfig = this.tabViewProvider.get();
    }

    @Override
    public void injectScamResultBottomSheetView(ScamResultBottomSheetView view) {
    }

    @Override
    public ActivityHelper activityHelper() {
        return this.helperProvider.get();
    }

    @Override
    public PermissionManager permissionManager() {
        return this.permissionsProvider.get();
    }

    @Override
    public InAppUpdateAddon inAppUpdateAddon() {
        return this.inAppUpdateAddonProvider.get();
    }
}
