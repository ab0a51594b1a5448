package com.dalveren.app.container.rn.react.dagger2;


import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the manifest info request of a sync. Its implementation, reactpush's manifest fetcher, is not in the build yet (see the README).
 */
public final class DownloadConfigProvider implements Factory {
    public final ReactModule reactModule;
    public final Provider<?> config;
    public final Provider<?> store;
    public final Provider<?> nativeConfig;
    public final Provider<?> loadOptions;
    public final Provider<?> loginStore;
    public final Provider<?> retrofit;

    public DownloadConfigProvider(ReactModule reactModule, Provider<?> config, Provider<?> store, Provider<?> nativeConfig, Provider<?> loadOptions, Provider<?> loginStore, Provider<?> retrofit) {
        this.reactModule = reactModule;
        this.config = config;
        this.store = store;
        this.nativeConfig = nativeConfig;
        this.loadOptions = loadOptions;
        this.loginStore = loginStore;
        this.retrofit = retrofit;
    }

    @Override
    public Object get() {
        throw new UnsupportedOperationException("the manifest info request (reactpush v7 ManifestFetcher) is not in the build");
    }
}
