/*
 * Plain holder of the collaborators one loader's sync needs: loader, store, downloader and load
 * options, all final and set once in the constructor.
 */
package com.ixtefen.reactpush.v4.sync;

import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v1.load.ReactPushBundleLoader;
import com.ixtefen.reactpush.v3.data.LoadOptions;
import com.ixtefen.reactpush.v4.download.BundleDownloadManager;

/**
 * The sync of one loader's bundles: its loader, store, downloader and options.
 */
public class SyncTask {
    /**
     * All references are kept as given; nothing here checks them for null.
     */
    public final ReactPushBundleLoader loader;
    public final BundleStore store;
    public final BundleDownloadManager downloadManager;
    public final LoadOptions loadOptions;

    public SyncTask(ReactPushBundleLoader loader, BundleStore store, BundleDownloadManager downloadManager,
            LoadOptions loadOptions) {
        this.loader = loader;
        this.store = store;
        this.downloadManager = downloadManager;
        this.loadOptions = loadOptions;
    }
}
