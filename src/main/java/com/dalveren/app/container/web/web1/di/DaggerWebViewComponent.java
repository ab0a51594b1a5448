package com.dalveren.app.container.web.web1.di;

import android.app.Application;

import com.dalveren.addon.firebase_perf.FirebasePerfService;
import com.dalveren.addon.location.LocationService;
import com.dalveren.addon.permissions.impl.PermissionService;
import com.dalveren.app.commonbiz.baseui.data.store.ShareConfigStore;
import com.dalveren.app.commonbiz.baseutils.common.app.AppComponent;
import com.dalveren.app.commonbiz.baseutils.data.store.RegionConfigStore;
import com.dalveren.app.commonbiz.baseutils.network.http.api.HttpApi;
import com.dalveren.app.commonbiz.baseutils.react.modules.app.data.ReactAppData;
import com.dalveren.app.infra.storage.data.store.DeviceStore;
import com.dalveren.app.infra.storage.data.store.IForbiddenZoneStore;
import com.dalveren.app.infra.storage.data.store.IPermissionStore;
import com.dalveren.app.infra.storage.data.store.LoginStore;
import com.dalveren.app.infra.storage.util.datastore.DataStoreAccessor;
import com.dalveren.core.datastore.DataStoreRegistry;
import com.dalveren.app.infra.storage.util.datastore.DataStoreRepository;
import com.dalveren.app.infra.tracker.util.TrackerUtil;
import com.dalveren.app.infra.utils.AppUtils;
import com.dalveren.app.infra.utils.Cache2;
import com.dalveren.app.infra.utils.TimeFormatter;
import com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleObserver;
import com.dalveren.app.infra.utils.ui.base.BaseUiHelper;
import com.dalveren.app.network.util.NetworkUtil;
import com.dalveren.arch.network.NetworkClient;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.libdeviceinfo.DeviceInfo;
import com.dalveren.navigator.Navigator;
import com.dalveren.navigator.tracking.NavigationTracker;

import kotlinx.coroutines.i0;

import okhttp3.OkHttpClient;

import retrofit2.k0;

/**
 * Dagger component for the web container. Most dependencies are forwarded from AppComponent. Only
 * ShareConfigStore and FirebasePerfService are built here.
 */
public final class DaggerWebViewComponent implements WebDepends {
    public final AppComponent appComponent;
    public dagger.internal.d<DataStoreRegistry> dataStoreProvider;
    public dagger.internal.d<DeviceStore> deviceStoreProvider;
    public dagger.internal.d<ShareConfigStore> shareConfigStoreProvider;
    public dagger.internal.d<FirebasePerfService> firebasePerfProvider;

    @Override
    public ReactAppData getReactAppData() {
        ReactAppData a = this.appComponent.getReactAppData();
        // Each forwarded getter runs the value through dagger.internal.c.b before returning it.
        // This same pattern repeats for every AppComponent passthrough below.
        dagger.internal.c.b(a);
        return a;
    }

    @Override
    public HttpApi getHttpApi() {
        HttpApi a = this.appComponent.getHttpApi();
        dagger.internal.c.b(a);
        return a;
    }

    @Override
    public DataStoreRegistry getDataStoreRegistry() {
        DataStoreRegistry a = this.appComponent.getDataStoreRegistry();
        dagger.internal.c.b(a);
        return a;
    }

    @Override
    public AppUtils getAppUtils() {
        AppUtils a = this.appComponent.getAppUtils();
        dagger.internal.c.b(a);
        return a;
    }

    @Override
    public i0 getCoroutineScope() {
        i0 a = this.appComponent.getCoroutineScope();
        dagger.internal.c.b(a);
        return a;
    }

    @Override
    public ShareConfigStore getShareConfigStore() {
        // Comes from a provider built once in the constructor, so repeated calls go through the
        // same provider rather than rebuilding the factory.
        return this.shareConfigStoreProvider.get();
    }

    @Override
    public AppLifecycleObserver getAppLifecycle() {
        AppLifecycleObserver a = this.appComponent.getAppLifecycle();
        dagger.internal.c.b(a);
        return a;
    }

    @Override
    public FileStorage getFileStorage() {
        FileStorage a = this.appComponent.getFileStorage();
        dagger.internal.c.b(a);
        return a;
    }

    @Override
    public Cache2 getRuntimeUtils() {
        Cache2 a = this.appComponent.getRuntimeUtils();
        dagger.internal.c.b(a);
        return a;
    }

    @Override
    public TrackerUtil getTrackerUtil() {
        TrackerUtil a = this.appComponent.getTrackerUtil();
        dagger.internal.c.b(a);
        return a;
    }

    @Override
    public LocationService getLocationService() {
        LocationService a = this.appComponent.getLocationService();
        dagger.internal.c.b(a);
        return a;
    }

    @Override
    public NavigationTracker getNavigationTracker() {
        NavigationTracker a = this.appComponent.getNavigationTracker();
        dagger.internal.c.b(a);
        return a;
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        DeviceInfo a = this.appComponent.getDeviceInfo();
        dagger.internal.c.b(a);
        return a;
    }

    @Override
    public DataStoreAccessor getDataStoreAccessor() {
        DataStoreAccessor a = this.appComponent.getDataStoreAccessor();
        dagger.internal.c.b(a);
        return a;
    }

    @Override
    public FirebasePerfService getFirebasePerf() {
        // Same as ShareConfigStore: backed by the provider created in the constructor.
        return this.firebasePerfProvider.get();
    }

    @Override
    public InAppUpdateStore getInAppUpdateStore() {
        InAppUpdateStore a = this.appComponent.getInAppUpdateStore();
        dagger.internal.c.b(a);
        return a;
    }

    @Override
    public DataStoreRepository getDataStoreRepository() {
        DataStoreRepository a = this.appComponent.getDataStoreRepository();
        dagger.internal.c.b(a);
        return a;
    }

    @Override
    public i0 getBackgroundScope() {
        i0 a = this.appComponent.getBackgroundScope();
        dagger.internal.c.b(a);
        return a;
    }

    @Override
    public LoginStore getLoginStore() {
        LoginStore a = this.appComponent.getLoginStore();
        dagger.internal.c.b(a);
        return a;
    }

    @Override
    public NetworkClient getNetworkClient() {
        NetworkClient a = this.appComponent.getNetworkClient();
        dagger.internal.c.b(a);
        return a;
    }

    @Override
    public k0 getRetrofit() {
        k0 a = this.appComponent.getRetrofit();
        dagger.internal.c.b(a);
        return a;
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        OkHttpClient a = this.appComponent.getOkHttpClient();
        dagger.internal.c.b(a);
        return a;
    }

    @Override
    public DeviceStore getDeviceStore() {
        DeviceStore a = this.appComponent.getDeviceStore();
        dagger.internal.c.b(a);
        return a;
    }

    @Override
    public Application getApplication() {
        Application a = this.appComponent.getApplication();
        dagger.internal.c.b(a);
        return a;
    }

    @Override
    public RegionConfigStore getRegionConfigStore() {
        RegionConfigStore a = this.appComponent.getRegionConfigStore();
        dagger.internal.c.b(a);
        return a;
    }

    @Override
    public TimeFormatter getAppInfo() {
        TimeFormatter a = this.appComponent.getAppInfo();
        dagger.internal.c.b(a);
        return a;
    }

    @Override
    public NetworkUtil getNetworkUtil() {
        NetworkUtil a = this.appComponent.getNetworkUtil();
        dagger.internal.c.b(a);
        return a;
    }

    @Override
    public Navigator getNavigator() {
        Navigator a = this.appComponent.getNavigator();
        dagger.internal.c.b(a);
        return a;
    }

    @Override
    public IForbiddenZoneStore getForbiddenZoneStore() {
        IForbiddenZoneStore a = this.appComponent.getForbiddenZoneStore();
        dagger.internal.c.b(a);
        return a;
    }

    @Override
    public IPermissionStore getPermissionStore() {
        IPermissionStore a = this.appComponent.getPermissionStore();
        dagger.internal.c.b(a);
        return a;
    }

    @Override
    public PermissionService getPermissionsImpl() {
        PermissionService a = this.appComponent.getPermissionsImpl();
        dagger.internal.c.b(a);
        return a;
    }

    @Override
    public BaseUiHelper getBaseUi() {
        BaseUiHelper a = this.appComponent.getBaseUi();
        dagger.internal.c.b(a);
        return a;
    }

    /**
     * Adapts AppComponent's registry getter into a provider for factory injection. It fetches from
     * AppComponent on each get().
     */
    public static final class DataStoreProvider implements dagger.internal.d {
        public final AppComponent appComponent;

        public DataStoreProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            DataStoreRegistry a = this.appComponent.getDataStoreRegistry();
            dagger.internal.c.b(a);
            return a;
        }
    }

    /**
     * Provider adapter for DeviceStore, used as a ShareConfigStore factory input. It fetches from
     * AppComponent on each get().
     */
    public static final class DeviceStoreProvider implements dagger.internal.d {
        public final AppComponent appComponent;

        public DeviceStoreProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Object get() {
            DeviceStore a = this.appComponent.getDeviceStore();
            dagger.internal.c.b(a);
            return a;
        }
    }

    /**
     * Order matters: both adapter providers must exist before ShareConfigStoreFactory is built,
     * because the factory receives them. webViewDependencies is not used here.
     */
    public DaggerWebViewComponent(WebViewModule2 webViewModule, AppComponent appComponent, WebViewDependencies webViewDependencies) {
        this.appComponent = appComponent;
        DataStoreProvider dataStoreProvider2 = new DataStoreProvider(appComponent);
        this.dataStoreProvider = dataStoreProvider2;
        DeviceStoreProvider deviceStoreProvider2 = new DeviceStoreProvider(appComponent);
        this.deviceStoreProvider = deviceStoreProvider2;
        // The factory is wrapped by dagger.internal.b.b, so all ShareConfigStore requests share
        // this one provider.
        this.shareConfigStoreProvider = dagger.internal.b.b(new ShareConfigStoreFactory(webViewModule, dataStoreProvider2, deviceStoreProvider2));
        this.firebasePerfProvider = dagger.internal.b.b(new FirebasePerfProvider(webViewModule));
    }
}
