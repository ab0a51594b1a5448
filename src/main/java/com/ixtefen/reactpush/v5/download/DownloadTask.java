/*
 * Holds the loader, the bundle and temp folders, the store and the BundleCleaner that a bundle
 * download needs; it implements BundleDownloadManager, which declares no methods of its own.
 */
package com.ixtefen.reactpush.v5.download;

import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v0.BundleCleaner;
import com.ixtefen.reactpush.v1.load.ReactPushBundleLoader;
import com.ixtefen.reactpush.v4.download.BundleDownloadManager;

/**
 * The downloader of bundles missing on disk: into the temp folder, then moved into the bundle
 * folder.
 */
public class DownloadTask implements BundleDownloadManager {
    public final ReactPushBundleLoader loader;
    public final String bundleDir;
    public final String tempDir;
    public final BundleStore store;
    public final BundleCleaner cleaner;

    /**
     * Every field is final and assigned once here, with no copying or null checks.
     */
    public DownloadTask(ReactPushBundleLoader loader, String bundleDir, String tempDir, BundleStore store,
            BundleCleaner cleaner) {
        this.loader = loader;
        this.bundleDir = bundleDir;
        this.tempDir = tempDir;
        this.store = store;
        this.cleaner = cleaner;
    }
}
