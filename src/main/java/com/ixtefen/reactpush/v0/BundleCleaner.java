/*
 * Owns one ManifestSync and a private single-thread executor. Each sync call queues a task that
 * fires onStart, runs the sync with the request, and turns any thrown exception into a host report
 * plus onError. Tasks run in call order, so two syncs on one instance never overlap.
 */
package com.ixtefen.reactpush.v0;

import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v3.SyncSettings;
import com.ixtefen.reactpush.v3.data.LoadOptions;
import com.ixtefen.reactpush.v4.download.DownloadConfig;
import com.ixtefen.reactpush.v7.download.ManifestSource;
import com.ixtefen.reactpush.v7.sync.ManifestSync;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The bundle sync the host keeps: runs the manifest sync on its own thread, one sync at a time.
 * The one sync object lives as long as this, so a sync that only resumes (no manifest request)
 * finds the update left unfinished earlier in the process.
 */
public class BundleCleaner {
    public final ManifestSync manifestSync;
    /**
     * One worker per instance: a sync queued while another runs waits until that one ends.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public BundleCleaner(BundleStore store, String bundleDir, String mainBundleName, LoadOptions loadOptions,
                         SyncSettings settings, DownloadConfig downloadConfig, ManifestSource manifestSource) {
        manifestSync = new ManifestSync(store, bundleDir, mainBundleName, loadOptions, settings, downloadConfig,
                null, manifestSource, true);
    }

    public void sync(UpdateCallback callback) {
        sync(callback, SyncRequest.DEFAULT);
    }

    /** Starts a sync for the request; a null callback hears nothing of it. */
    public void sync(UpdateCallback callback, SyncRequest request) {
        // Substituting SILENT lets the queued task call the callback without null checks.
        UpdateCallback target = callback != null ? callback : SILENT;
        executor.execute(() -> {
            // onStart is inside the queued task, so it fires on the executor thread when this sync
            // actually begins, not when sync is called.
            target.onStart();
            try {
                manifestSync.runSync(target, request);
            } catch (Exception e) {
                // An exception from runSync is both reported to the host and passed to the
                // callback; onFinish is left to runSync itself.
                ReactPush.AppLogger.reportException(e);
                target.onError(e);
            }
        });
    }

    /** A sync asked for by a page: the manifest API is asked. */
    public void checkForUpdate(UpdateCallback callback) {
        // Takes the same path as sync(callback), using the DEFAULT request, which asks the
        // manifest API.
        sync(callback, SyncRequest.DEFAULT);
    }

    /**
     * No-op callback shared by every sync started with a null callback.
     */
    private static final UpdateCallback SILENT = new UpdateCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onFinish(boolean updated) {
        }

        @Override
        public void onError(Exception e) {
        }
    };
}
