package com.ixtefen.reactpush.v1.download;

import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.util.AssetDownloader;
import com.ixtefen.reactpush.util.BundleLoadException;
import com.ixtefen.reactpush.v1.update.ManifestUpdater;

import java.io.File;

import okhttp3.Call;

/**
 * Download listener that appends a bundle to the updater's manifest once its file arrives, then
 * finishes the update as successful.
 */
public class ManifestUpdateCallback implements AssetDownloader.DownloadListener {

    public final UpdateTarget target;
    public final ReactBundle bundle;

    public ManifestUpdateCallback(DownloadConfig request,
                                  UpdateTarget target,
                                  ReactBundle bundle) {
        this.target = target;
        this.bundle = bundle;
    }

    @Override
    public void onDownloaded(File outputFile) {
        UpdateTarget target = this.target;
        ReactBundle bundle = this.bundle;
        ManifestUpdater updater = (ManifestUpdater) target;
        // Locks on the updater so concurrent callbacks never interleave the manifest edit and the
        // save.
        synchronized (updater) {
            ReactPush.AppLogger.info("Updating manifest bundle: " + bundle.getName() + " [" + bundle.getStrongHashing()
                    + "]");
            updater.manifest.getBundles().add(bundle);
            updater.store.saveManifest(updater.manifest);
        }
        ((ManifestUpdater) this.target).finishUpdate(true);
    }

    @Override
    public void onDownloadFailed(Call call, BundleLoadException exception) {
        ((ManifestUpdater) target).listener.onFail(exception);
    }
}
