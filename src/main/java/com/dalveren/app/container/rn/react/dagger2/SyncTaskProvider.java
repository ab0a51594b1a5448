/*
 * Dagger factory that builds a new SyncTask on each get(), wiring together the bundle loader,
 * bundle store, download manager and load options. Each dependency is resolved through its
 * provider at that moment. If the loader provider hands out a shared instance, the task and
 * ReactInstanceManagerProvider's manager work on the same loader.
 */
package com.dalveren.app.container.rn.react.dagger2;

import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v1.load.ReactPushBundleLoader;
import com.ixtefen.reactpush.v3.data.LoadOptions;
import com.ixtefen.reactpush.v4.download.BundleDownloadManager;
import com.ixtefen.reactpush.v4.sync.SyncTask;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the sync task of the loader's bundles.
 */
public final class SyncTaskProvider implements Factory {
    public final ReactModule reactModule;
    public final Provider<?> loader;
    public final Provider<?> store;
    public final Provider<?> downloadManager;
    public final Provider<?> loadOptions;

    public SyncTaskProvider(ReactModule reactModule, Provider<?> loader, Provider<?> store, Provider<?> downloadManager, Provider<?> loadOptions) {
        this.reactModule = reactModule;
        this.loader = loader;
        this.store = store;
        this.downloadManager = downloadManager;
        this.loadOptions = loadOptions;
    }

    @Override
    public Object get() {
        // The casts fix the argument order: loader, store, download manager, load options. A
        // provider that yields the wrong type fails here with ClassCastException, when get() runs
        // rather than at wiring time.
        return new SyncTask((ReactPushBundleLoader) loader.get(), (BundleStore) store.get(),
                (BundleDownloadManager) downloadManager.get(), (LoadOptions) loadOptions.get());
    }
}
