package com.dalveren.app.commonbiz.baseutils.common.app;

import com.dalveren.app.network.api.NetworkApiProvider;
import com.dalveren.arch.network.NetworkClient;

import okhttp3.OkHttpClient;

/**
 * Provides the NetworkClient from NetworkApiProvider; the injected OkHttpClient is resolved but
 * not used to build it.
 */
public final class NetworkServiceFactory implements dagger.internal.d {

    public final AppModule appModule;

    public final dagger.internal.d<OkHttpClient> okHttpClientProvider;

    public NetworkServiceFactory(
            AppModule appModule,
            dagger.internal.d<OkHttpClient> okHttpClientProvider) {
        this.appModule = appModule;

        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public Object get() {
        // Resolving this first runs OkHttpClientFactory's check, so a missing NetworkApiProvider
        // fails there before this factory's own check.
        OkHttpClient okHttpClient = okHttpClientProvider.get();

        // The network client comes from the shared network API, if it has been set up.
        NetworkClient networkClient;
        if (NetworkApiProvider.getInstance() != null) {
            networkClient = NetworkApiProvider.getInstance().getNetworkClient();
        } else {
            networkClient = null;
        }
        // A null network client is checked here, as in OkHttpClientFactory.
        dagger.internal.c.c(networkClient);
        return networkClient;
    }
}
