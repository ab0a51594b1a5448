package com.dalveren.app.commonbiz.baseutils.common;

import android.app.Application;

import com.dalveren.addon.permissions.impl.PermissionsImpl;
import com.dalveren.app.commonbiz.baseutils.common.app.AppComponent;
import com.dalveren.app.commonbiz.baseutils.data.store.CommonStore;
import com.dalveren.app.commonbiz.baseutils.data.store.RegionConfigStore;
import com.dalveren.app.commonbiz.baseutils.manager.Manager;
import com.dalveren.app.infra.storage.data.store.DeviceStore;
import com.dalveren.app.infra.storage.data.store.IPermissionStore;
import com.dalveren.app.infra.storage.data.store.LoginStore;
import com.dalveren.core.datastore.config.DataStoreConfig;
import com.dalveren.app.infra.storage.util.datastore.DataStoreFactory;
import com.dalveren.app.infra.storage.util.datastore.DataStoreHelper;
import com.dalveren.app.infra.tracker.tracking.TrackingManager;
import com.dalveren.app.infra.utils.AppUtils;
import com.dalveren.app.infra.utils.Cache2;
import com.dalveren.app.infra.utils.TimeFormatter;
import com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleObserver;
import com.dalveren.app.network.util.NetworkUtil;
import com.dalveren.app.remoteconfig.util.ABTestingConfigManager;
import com.dalveren.app.remoteconfig.util.CcmsConfigManager;
import com.dalveren.app.remoteconfig.util.FeatureToggleManager;
import com.dalveren.arch.network.NetworkClient;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.navigator.Navigator;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import kotlinx.coroutines.i0;

import okhttp3.OkHttpClient;

import retrofit2.k0;

/**
 * Exposes the common dependencies by delegating each getter to one of two parent components.
 * Per-user objects (remote config, manager, app RL, file util, common store, tracking, user info,
 * remote settings) come from userComponent; everything else comes from appComponent.
 */
public final class CommonComponentImpl implements AppCommonComponent {

    public final com.dalveren.app.commonbiz.baseutils.common.user.UserComponent userComponent;

    public final AppComponent appComponent;

    /**
     * Both components are stored as given with no null check; a null component only fails later,
     * when the first getter that delegates to it is called.
     */
    public CommonComponentImpl(
            com.dalveren.app.commonbiz.baseutils.common.user.UserComponent userComponent,
            AppComponent appComponent) {

        this.userComponent = userComponent;
        this.appComponent = appComponent;
    }

    @Override
    public com.dalveren.app.commonbiz.baseutils.react.modules.app.data.ReactAppData getReactAppData() {
        com.dalveren.app.commonbiz.baseutils.react.modules.app.data.ReactAppData result =
                appComponent.getReactAppData();
        // Every getter passes its result through dagger.internal.c.b before returning, so a
        // provider that yields null fails here instead of handing null to callers. Keep this check
        // when adding a getter.
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public com.dalveren.app.commonbiz.baseutils.network.http.api.HttpApi getHttpApi() {
        com.dalveren.app.commonbiz.baseutils.network.http.api.HttpApi result = appComponent.getHttpApi();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public DataStoreConfig getDataStoreConfig() {
        DataStoreConfig result = appComponent.getDataStoreConfig();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public AppUtils getAppUtils() {
        AppUtils result = appComponent.getAppUtils();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public i0 getCoroutineScope() {
        i0 result = appComponent.getCoroutineScope();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public AppLifecycleObserver getAppLifecycle() {
        AppLifecycleObserver result = appComponent.getAppLifecycle();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public FileStorage getFileStorage() {
        FileStorage result = appComponent.getFileStorage();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public Cache2 getRuntimeUtils() {
        Cache2 result = appComponent.getRuntimeUtils();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public com.dalveren.app.infra.tracker.util.TrackerUtil getTrackerUtil() {
        com.dalveren.app.infra.tracker.util.TrackerUtil result = appComponent.getTrackerUtil();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public ABTestingConfigManager getRemoteConfigUtil() {
        ABTestingConfigManager result = userComponent.getRemoteConfigUtil();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public com.dalveren.addon.location.LocationService getLocationService() {
        com.dalveren.addon.location.LocationService result = appComponent.getLocationService();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public com.dalveren.navigator.tracking.NavigationTracker getNavigationTracker() {
        com.dalveren.navigator.tracking.NavigationTracker result = appComponent.getNavigationTracker();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public Manager getManager() {
        Manager result = userComponent.getManager();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public com.dalveren.libdeviceinfo.DeviceInfo getDeviceInfo() {
        com.dalveren.libdeviceinfo.DeviceInfo result = appComponent.getDeviceInfo();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public DataStoreHelper getDataStoreHelper() {
        DataStoreHelper result = appComponent.getDataStoreHelper();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public com.dalveren.app.commonbiz.baseutils.apprl.AppRlManager getAppRl() {
        com.dalveren.app.commonbiz.baseutils.apprl.AppRlManager result = userComponent.getAppRl();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public com.dalveren.inappupdate.store.InAppUpdateStore getInAppUpdateStore() {
        com.dalveren.inappupdate.store.InAppUpdateStore result = appComponent.getInAppUpdateStore();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public com.dalveren.app.network.util.file.FileUtil getFileUtil() {
        com.dalveren.app.network.util.file.FileUtil result = userComponent.getFileUtil();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public DataStoreFactory getDataStoreFactory() {
        DataStoreFactory result = appComponent.getDataStoreFactory();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public i0 getBackgroundScope() {
        i0 result = appComponent.getBackgroundScope();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public LoginStore getLoginStore() {
        LoginStore result = appComponent.getLoginStore();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public NetworkClient getNetworkClient() {
        NetworkClient result = appComponent.getNetworkClient();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public k0 getRetrofit() {
        k0 result = appComponent.getRetrofit();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public CommonStore getCommonManager() {
        CommonStore result = userComponent.getCommonManager();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public FeatureToggleManager getRemoteConfig() {
        FeatureToggleManager result = userComponent.getRemoteConfig();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        OkHttpClient result = appComponent.getOkHttpClient();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public DeviceStore getDeviceStore() {
        DeviceStore result = appComponent.getDeviceStore();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public Application getApplication() {
        Application result = appComponent.getApplication();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public RegionConfigStore getRegionConfigStore() {
        RegionConfigStore result = appComponent.getRegionConfigStore();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public TimeFormatter getAppInfo() {
        TimeFormatter result = appComponent.getAppInfo();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public UserInfo getUserInfo() {
        UserInfo result = userComponent.getUserInfo();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public NetworkUtil getNetworkUtil() {
        NetworkUtil result = appComponent.getNetworkUtil();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public Navigator getNavigator() {
        Navigator result = appComponent.getNavigator();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public CcmsConfigManager getRemoteSettings() {
        CcmsConfigManager result = userComponent.getRemoteSettings();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public TrackingManager getTracking() {
        TrackingManager result = userComponent.getTracking();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public com.dalveren.app.infra.storage.data.store.IForbiddenZoneStore getForbiddenZoneStore() {
        com.dalveren.app.infra.storage.data.store.IForbiddenZoneStore result =
                appComponent.getForbiddenZoneStore();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public IPermissionStore getPermissionStore() {
        IPermissionStore result = appComponent.getPermissionStore();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public PermissionsImpl getPermissionsImpl() {
        PermissionsImpl result = appComponent.getPermissionsImpl();
        dagger.internal.c.b(result);
        return result;
    }

    @Override
    public com.dalveren.app.infra.utils.ui.base.BaseUiHelper getBaseUi() {
        com.dalveren.app.infra.utils.ui.base.BaseUiHelper result = appComponent.getBaseUi();
        dagger.internal.c.b(result);
        return result;
    }
}
