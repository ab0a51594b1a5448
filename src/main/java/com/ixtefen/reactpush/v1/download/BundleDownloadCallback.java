package com.ixtefen.reactpush.v1.download;

import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.util.AssetDownloader;
import com.ixtefen.reactpush.util.BundleLoadException;
import com.ixtefen.reactpush.v1.update.ManifestUpdater;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;

/**
 * Per-bundle download listener that either adds or updates the manifest entry, then counts down
 * the shared latch the waiter thread blocks on.
 */
public class BundleDownloadCallback implements AssetDownloader.DownloadListener {

    public final AtomicBoolean succeeded;
    public final UpdateTarget target;
    public final CountDownLatch latch;
    public final ReactBundle localBundle;
    public final ReactBundle remoteBundle;

    public BundleDownloadCallback(DownloadConfig request,
                                  AtomicBoolean succeeded,
                                  UpdateTarget target,
                                  CountDownLatch latch,
                                  ReactBundle localBundle,
                                  ReactBundle remoteBundle) {
        this.succeeded = succeeded;
        this.target = target;
        this.latch = latch;
        this.localBundle = localBundle;
        this.remoteBundle = remoteBundle;
    }

    @Override
    public void onDownloaded(File outputFile) {
        UpdateTarget target = this.target;
        ReactBundle localBundle = this.localBundle;
        ReactBundle remoteBundle = this.remoteBundle;
        ManifestUpdater updater = (ManifestUpdater) target;
        synchronized (updater) {
            // A null local bundle means the bundle is new, so it is appended; otherwise the
            // existing entry takes the remote bundle's data.
            if (localBundle == null) {
                updater.manifest.getBundles().add(remoteBundle);
            } else {
                localBundle.update(remoteBundle);
            }
            ReactPush.AppLogger.info("Updating manifest bundle: " + remoteBundle.getName() + " ["
                    + remoteBundle.getStrongHashing() + "]");
            updater.store.saveManifest(updater.manifest);
        }
        // The flag is set before the count-down so the waiter sees the result once the latch
        // opens.
        succeeded.set(true);
        latch.countDown();
    }

    @Override
    public void onDownloadFailed(Call call, BundleLoadException exception) {
        // Failure must still count down, or the waiter would block forever on a latch that never
        // reaches zero.
        succeeded.set(false);
        ((ManifestUpdater) target).listener.onFail(exception);
        latch.countDown();
    }
}
