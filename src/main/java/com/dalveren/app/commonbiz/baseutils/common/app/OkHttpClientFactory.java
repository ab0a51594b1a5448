package com.dalveren.app.commonbiz.baseutils.common.app;

import com.dalveren.app.infra.storage.data.store.IForbiddenZoneStore;
import com.dalveren.app.network.api.NetworkApiProvider;
import com.dalveren.app.util.tcp.TcpClient;
import com.dalveren.arch.network.factory.RequestFactory;
import com.dalveren.arch.network.store.NetworkStore;

import okhttp3.OkHttpClient;

/**
 * Provides the OkHttpClient from NetworkApiProvider. All injected providers are resolved first;
 * their values are not used in building the client.
 */
public final class OkHttpClientFactory implements dagger.internal.d {

    public final AppModule appModule;

    public final dagger.internal.d<IForbiddenZoneStore> forbiddenZoneStoreProvider;

    public final dagger.internal.d<NetworkStore> networkStoreProvider;

    public final dagger.internal.d<com.dalveren.app.manager.AppManager> appManagerProvider;

    public final dagger.internal.d<com.beetalklib.network.app.client.BeetalkClient> beetalkClientProvider;

    public final dagger.internal.d<com.dalveren.app.network.tracking.NetworkTracker> trackingProvider;

    public final dagger.internal.d<TcpClient> tcpClientProvider;

    public final dagger.internal.d<RequestFactory> requestFactoryProvider;

    public OkHttpClientFactory(
            AppModule appModule,
            dagger.internal.d<IForbiddenZoneStore> forbiddenZoneStoreProvider,
            dagger.internal.d<NetworkStore> networkStoreProvider,
            dagger.internal.d<com.dalveren.app.manager.AppManager> appManagerProvider,
            dagger.internal.d<com.beetalklib.network.app.client.BeetalkClient> beetalkClientProvider,
            dagger.internal.d<com.dalveren.app.network.tracking.NetworkTracker> trackingProvider,
            dagger.internal.d<TcpClient> tcpClientProvider,
            dagger.internal.d<RequestFactory> requestFactoryProvider) {
        this.appModule = appModule;

        this.forbiddenZoneStoreProvider = forbiddenZoneStoreProvider;
        this.networkStoreProvider = networkStoreProvider;
        this.appManagerProvider = appManagerProvider;
        this.beetalkClientProvider = beetalkClientProvider;
        this.trackingProvider = trackingProvider;
        this.tcpClientProvider = tcpClientProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    @Override
    public Object get() {
        // Each provider is still called, so the objects it supplies are created even though only
        // the NetworkApiProvider result is returned.
        IForbiddenZoneStore forbiddenZoneStore = forbiddenZoneStoreProvider.get();
        NetworkStore networkStore = networkStoreProvider.get();
        com.dalveren.app.manager.AppManager appManager = appManagerProvider.get();
        com.beetalklib.network.app.client.BeetalkClient beetalkClient = beetalkClientProvider.get();
        com.dalveren.app.network.tracking.NetworkTracker tracking = trackingProvider.get();
        TcpClient tcpClient = tcpClientProvider.get();
        RequestFactory requestFactory = requestFactoryProvider.get();

        // The client comes from the shared network API, if it has been set up.
        OkHttpClient client;
        // getInstance is called twice; this relies on it returning the same instance on both
        // calls.
        if (NetworkApiProvider.getInstance() != null) {
            client = NetworkApiProvider.getInstance().getOkHttpClient();
        } else {
            client = null;
        }
        // dagger.internal.c.c checks the result, so when NetworkApiProvider is not yet set up,
        // getting the client fails here instead of returning null.
        dagger.internal.c.c(client);
        return client;
    }
}
