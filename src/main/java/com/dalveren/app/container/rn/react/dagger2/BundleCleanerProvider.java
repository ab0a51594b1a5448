/*
 * A Dagger Factory that builds a new BundleCleaner on each get call. It reads the bundle store,
 * load options, native config, download config and manifest source from their providers. It takes
 * the bundle folder from ReactConfigHolder and uses the fixed bundle name "main". Each provider's
 * result is cast to the type the constructor expects, so a provider that yields another type fails
 * with ClassCastException at get time.
 */
package com.dalveren.app.container.rn.react.dagger2;


import com.dalveren.app.container.rn.react.config.ReactConfigHolder;
import com.dalveren.app.container.rn.react.config.ReactNativeConfig;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v0.BundleCleaner;
import com.ixtefen.reactpush.v3.data.LoadOptions;
import com.ixtefen.reactpush.v4.download.DownloadConfig;
import com.ixtefen.reactpush.v7.download.ManifestSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the bundle sync (check for update, download, install). The main bundle is main.bundle in the bundle folder.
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
        // The constructor arguments are positional. The folder from getBundleDirectory and the
        // name "main" together locate the main bundle. For example, with files directory /x/files,
        // it looks in /x/files/rn/.
        return new BundleCleaner((BundleStore) store.get(), ((ReactConfigHolder) config.get()).getBundleDirectory(), "main",
                (LoadOptions) loadOptions.get(), (ReactNativeConfig) nativeConfig.get(), (DownloadConfig) downloadConfig.get(),
                (ManifestSource) manifestSource.get());
    }
}
