/*
 * Contract that the app-level side implements so the React Native container's component can draw
 * on objects built outside it. ReactDependencyHolder supplies one implementation,
 * AppReactDependency, created lazily. A consumer receives whatever the implementing class returns
 * for each method; nothing in this interface fixes whether the instances are shared or new.
 */
package com.dalveren.app.container.rn.react.dagger2;

import android.app.Application;

import com.dalveren.addon.location.Location;
import com.dalveren.addon.permissions.impl.Permissions;
import com.dalveren.app.commonbiz.baseutils.data.store.RegionConfigStore;
import com.dalveren.app.commonbiz.baseutils.network.http.api.HttpApi;
import com.dalveren.app.commonbiz.baseutils.react.modules.app.data.AppData;
import com.dalveren.app.infra.storage.data.store.DeviceStore;
import com.dalveren.app.infra.storage.data.store.IForbiddenZoneStore;
import com.dalveren.app.infra.storage.data.store.IPermissionStore;
import com.dalveren.app.infra.storage.data.store.LoginStore;
import com.dalveren.app.infra.storage.util.datastore.DataStore;
import com.dalveren.app.infra.storage.util.datastore.DataStoreO;
import com.dalveren.app.infra.storage.util.datastore.DataStoreP;
import com.dalveren.app.infra.tracker.util.TrackerUtil;
import com.dalveren.app.infra.utils.AppComponent;
import com.dalveren.app.infra.utils.Cache2;
import com.dalveren.app.infra.utils.TimeFormatter;
import com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleObserver;
import com.dalveren.app.infra.utils.ui.base.UiBase;
import com.dalveren.app.network.util.NetworkB1;
import com.dalveren.arch.network.NetworkClient;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.libdeviceinfo.DeviceInfo;
import com.dalveren.navigator.Navigator;
import com.dalveren.navigator.tracking.NavigatorTracking;

import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * What the app-level component hands to the React Native container's component: the
 * application, network, stores and platform services.
 */
public interface ReactParentComponent {
    AppData provideAppData();

    HttpApi provideHttpApi();

    DataStore provideDataStore();

    /**
     * What a caller gets is the return type, not what the method name suggests: an AppComponent
     * here. The same holds for provideRegionUtil, which yields a Cache2, and provideStorage, which
     * yields a TimeFormatter.
     */
    AppComponent provideNetworkUtil();

    /**
     * This method and provideIoScope both return CoroutineScope, so only the method called tells
     * the two scopes apart; code that needs a particular scope must call the matching method.
     */
    CoroutineScope provideMainScope();

    AppLifecycleObserver provideLifecycle();

    FileStorage provideFileStorage();

    Cache2 provideRegionUtil();

    TrackerUtil provideTrackerUtil();

    Location provideLocation();

    NavigatorTracking provideNavigatorTracking();

    DeviceInfo provideDeviceInfo();

    /**
     * DataStoreO and DataStoreP are distinct types from DataStore, so each one needs its own
     * method; none can be used in place of another.
     */
    DataStoreO provideDataStoreO();

    InAppUpdateStore provideInAppUpdateStore();

    DataStoreP provideDataStoreP();

    CoroutineScope provideIoScope();

    LoginStore provideLoginStore();

    /**
     * NetworkClient, Retrofit and OkHttpClient are exposed side by side. The container's manifest
     * fetchers cast their retrofit provider's value to Retrofit, the type this method returns.
     */
    NetworkClient provideNetworkClient();

    Retrofit provideRetrofit();

    OkHttpClient provideHttpClient();

    DeviceStore provideDeviceStore();

    /**
     * The container's own factories do not use this; they take the Application from ReactModule's
     * ReactApplication instead.
     */
    Application provideApplication();

    RegionConfigStore provideRegionConfigStore();

    TimeFormatter provideStorage();

    NetworkB1 provideNetworkB1();

    Navigator provideNavigator();

    /**
     * Both stores are exposed through interfaces, so the implementing class chooses the concrete
     * stores behind them.
     */
    IForbiddenZoneStore provideForbiddenZoneStore();

    IPermissionStore providePermissionStore();

    Permissions providePermissions();

    UiBase provideUiBase();
}
