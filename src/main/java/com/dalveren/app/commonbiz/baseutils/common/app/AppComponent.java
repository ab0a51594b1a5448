package com.dalveren.app.commonbiz.baseutils.common.app;

import android.app.Application;

import com.dalveren.app.commonbiz.baseutils.data.store.RegionConfigStore;
import com.dalveren.app.infra.storage.data.store.DeviceStore;
import com.dalveren.app.infra.storage.data.store.IPermissionStore;
import com.dalveren.app.infra.storage.data.store.LoginStore;
import com.dalveren.app.infra.utils.Cache2;
import com.dalveren.app.infra.utils.TimeFormatter;
import com.dalveren.app.network.util.NetworkUtil;
import com.dalveren.arch.network.NetworkClient;
import com.dalveren.navigator.Navigator;

import kotlinx.coroutines.i0;

import okhttp3.OkHttpClient;

import retrofit2.k0;

/**
 * Application-wide providers that CommonComponentImpl delegates to. Each method here needs a
 * matching getter in CommonComponentImpl, which checks the returned value for null before passing
 * it on.
 */
public interface AppComponent {
    com.dalveren.app.commonbiz.baseutils.react.modules.app.data.ReactAppData getReactAppData();

    com.dalveren.app.commonbiz.baseutils.network.http.api.HttpApi getHttpApi();

    com.dalveren.core.datastore.config.DataStoreConfig getDataStoreConfig();

    com.dalveren.app.infra.utils.AppUtils getAppUtils();

    /**
     * getCoroutineScope and getBackgroundScope return the same type, so only the method name tells
     * them apart when wiring.
     */
    i0 getCoroutineScope();

    com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleObserver getAppLifecycle();

    com.dalveren.core.filestorage.FileStorage getFileStorage();

    Cache2 getRuntimeUtils();

    com.dalveren.app.infra.tracker.util.TrackerUtil getTrackerUtil();

    com.dalveren.addon.location.LocationService getLocationService();

    com.dalveren.navigator.tracking.NavigationTracker getNavigationTracker();

    com.dalveren.libdeviceinfo.DeviceInfo getDeviceInfo();

    com.dalveren.app.infra.storage.util.datastore.DataStoreHelper getDataStoreHelper();

    com.dalveren.inappupdate.store.InAppUpdateStore getInAppUpdateStore();

    com.dalveren.app.infra.storage.util.datastore.DataStoreFactory getDataStoreFactory();

    i0 getBackgroundScope();

    LoginStore getLoginStore();

    NetworkClient getNetworkClient();

    k0 getRetrofit();

    OkHttpClient getOkHttpClient();

    DeviceStore getDeviceStore();

    Application getApplication();

    RegionConfigStore getRegionConfigStore();

    /**
     * Named getAppInfo but typed TimeFormatter; implementers must return a TimeFormatter.
     */
    TimeFormatter getAppInfo();

    NetworkUtil getNetworkUtil();

    Navigator getNavigator();

    com.dalveren.app.infra.storage.data.store.IForbiddenZoneStore getForbiddenZoneStore();

    IPermissionStore getPermissionStore();

    com.dalveren.addon.permissions.impl.PermissionsImpl getPermissionsImpl();

    com.dalveren.app.infra.utils.ui.base.BaseUiHelper getBaseUi();
}
