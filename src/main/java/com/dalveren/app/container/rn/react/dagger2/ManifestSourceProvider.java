package com.dalveren.app.container.rn.react.dagger2;


import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the manifest request of a sync. Its implementation, reactpush's manifest fetcher, is not in the build yet (see the README).
 */
public final class ManifestSourceProvider implements Factory {
    public final ReactModule reactModule;
    public final Provider<?> config;
    public final Provider<?> store;
    public final Provider<?> loadOptions;
    public final Provider<?> loginStore;
    public final Provider<?> retrofit;

    public ManifestSourceProvider(ReactModule reactModule, Provider<?> config, Provider<?> store, Provider<?> loadOptions, Provider<?> loginStore, Provider<?> retrofit) {
        this.reactModule = reactModule;
        this.config = config;
        this.store = store;
        this.loadOptions = loadOptions;
        this.loginStore = loginStore;
        this.retrofit = retrofit;
    }

    @Override
    public Object get() {
        throw new UnsupportedOperationException("the manifest request (reactpush v7 ManifestFetcher) is not in the build");
    }
}
