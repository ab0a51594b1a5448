package com.dalveren.app.container.rn.react.dagger2;

import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v0.BundleCleaner;
import com.ixtefen.reactpush.v1.load.ReactPushBundleLoader;
import com.ixtefen.reactpush.v5.download.DownloadTask;
import com.dalveren.app.container.rn.react.config.ReactConfigHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provider that builds a DownloadTask from the loader, store, cleaner and config. The component
 * wraps it in a cache, so normally it runs once.
 */
public final class DownloadTaskFactory implements Factory {
    public final Provider<ReactPushBundleLoader> bundleLoader;
    public final Provider<BundleStore> bundleStore;
    public final Provider<BundleCleaner> bundleCleaner;
    public final Provider<ReactConfigHolder> configHolder;

    public final ReactModule reactModule;

    public DownloadTaskFactory(ReactModule module, Provider<ReactPushBundleLoader> bundleLoader, Provider<BundleStore> bundleStore,
           Provider<BundleCleaner> bundleCleaner, Provider<ReactConfigHolder> configHolder) {
        reactModule = module;
        this.bundleLoader = bundleLoader;
        this.bundleStore = bundleStore;
        this.bundleCleaner = bundleCleaner;
        this.configHolder = configHolder;
    }

    @Override
    public Object get() {
        ReactPushBundleLoader loader = bundleLoader.get();
        BundleStore store = bundleStore.get();
        BundleCleaner cleaner = bundleCleaner.get();
        ReactConfigHolder holder = configHolder.get();
        // downloads go to a sibling "temp" directory before being moved into the bundle directory
        return new DownloadTask(loader, holder.getBundleDirectory(), holder.getBundleDirectory().concat("temp"), store, cleaner);
    }
}
