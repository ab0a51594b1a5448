package com.dalveren.app.commonbiz.baseutils.common.app;

import android.app.Application;

import com.dalveren.app.commonbiz.baseutils.data.store.RegionConfigStore;
import com.dalveren.app.infra.storage.data.store.DeviceStore;
import com.dalveren.app.infra.storage.data.store.IPermissionStore;
import com.dalveren.app.infra.storage.data.store.LoginStore;
import com.dalveren.app.infra.utils.AppInfo;
import com.dalveren.app.infra.utils.RuntimeUtils;
import com.dalveren.app.infra.utils.TimeFormatter;
import com.dalveren.app.network.util.NetworkUtil;
import com.dalveren.arch.network.NetworkClient;
import com.dalveren.navigator.Navigator;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Application-wide providers that the user component and CommonComponentImpl delegate to; the
 * runtime utilities, app info and base UI are typed as the user component reads them, and extend
 * the types the common component reads them as.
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
    CoroutineScope getCoroutineScope();

    com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleObserver getAppLifecycle();

    com.dalveren.core.filestorage.FileStorage getFileStorage();

    RuntimeUtils getRuntimeUtils();

    com.dalveren.app.infra.tracker.util.TrackerUtil getTrackerUtil();

    com.dalveren.addon.location.LocationService getLocationService();

    com.dalveren.navigator.tracking.NavigationTracker getNavigationTracker();

    com.dalveren.libdeviceinfo.DeviceInfo getDeviceInfo();

    com.dalveren.app.infra.storage.util.datastore.DataStoreHelper getDataStoreHelper();

    com.dalveren.inappupdate.store.InAppUpdateStore getInAppUpdateStore();

    com.dalveren.app.infra.storage.util.datastore.DataStoreFactory getDataStoreFactory();

    CoroutineScope getBackgroundScope();

    LoginStore getLoginStore();

    NetworkClient getNetworkClient();

    Retrofit getRetrofit();

    OkHttpClient getOkHttpClient();

    DeviceStore getDeviceStore();

    Application getApplication();

    RegionConfigStore getRegionConfigStore();

    AppInfo getAppInfo();

    TimeFormatter getTimeFormatter();

    NetworkUtil getNetworkUtil();

    Navigator getNavigator();

    com.dalveren.app.infra.storage.data.store.IForbiddenZoneStore getForbiddenZoneStore();

    IPermissionStore getPermissionStore();

    com.dalveren.addon.permissions.impl.PermissionsImpl getPermissionsImpl();

    com.dalveren.app.infra.utils.ui.base.BaseUi getBaseUi();

    com.dalveren.core.datastore.DataStoreManager getDataStoreManager();

    com.dalveren.navigator.tracking.TrackClient getTrackClient();

    com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleTracker getAppLifecycleTracker();

    // The stores under the short names the screens' components call them by.
    default DeviceStore deviceStore() { return getDeviceStore(); }

    default LoginStore loginStore() { return getLoginStore(); }
}
