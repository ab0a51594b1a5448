package com.dalveren.app.container.rn.react.dagger2;


import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the bundle sync (check for update, download, install). Its implementation, reactpush's manifest sync, is not in the build yet (see the README).
 */
public final class BundleCleanerProvider implements Factory {
    public final ReactModule reactModule;
    public final Provider<?> config;
    public final Provider<?> uiBase;
    public final Provider<?> store;
    public final Provider<?> application;
    public final Provider<?> nativeConfig;
    public final Provider<?> loadOptions;
    public final Provider<?> downloadConfig;
    public final Provider<?> manifestSource;

    public BundleCleanerProvider(ReactModule reactModule, Provider<?> config, Provider<?> uiBase, Provider<?> store, Provider<?> application, Provider<?> nativeConfig, Provider<?> loadOptions, Provider<?> downloadConfig, Provider<?> manifestSource) {
        this.reactModule = reactModule;
        this.config = config;
        this.uiBase = uiBase;
        this.store = store;
        this.application = application;
        this.nativeConfig = nativeConfig;
        this.loadOptions = loadOptions;
        this.downloadConfig = downloadConfig;
        this.manifestSource = manifestSource;
    }

    @Override
    public Object get() {
        throw new UnsupportedOperationException("the bundle sync (reactpush v7 ManifestSync) is not in the build");
    }
}
