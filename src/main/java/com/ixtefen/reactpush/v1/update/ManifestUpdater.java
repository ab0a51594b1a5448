package com.ixtefen.reactpush.v1.update;

import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.ReactAsset;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v0.UpdateCallback;
import com.ixtefen.reactpush.v1.download.UpdateTarget;

/**
 * Applies remote assets onto the local manifest and saves it after every change.
 */
public class ManifestUpdater implements UpdateTarget {

    public final Manifest manifest;
    public final Manifest remoteManifest;
    public final BundleStore store;
    public final UpdateCallback callback;

    public ManifestUpdater(Manifest localManifest, Manifest remoteManifest,
                           BundleStore bundleStore, UpdateCallback callback) {
        this.manifest = localManifest;
        this.remoteManifest = remoteManifest;
        this.store = bundleStore;
        this.callback = callback;
    }

    /**
     * Synchronized so concurrent callers cannot interleave mutating the manifest and saving it. A
     * null local asset means the remote one is new to this bundle.
     */
    public final synchronized void updateAsset(ReactBundle bundle, String tag, ReactAsset localAsset,
                                               ReactAsset remoteAsset) {
        if (localAsset == null) {
            bundle.addAsset(tag, remoteAsset);
        } else {
            localAsset.update(remoteAsset);
        }
        ReactPush.AppLogger.info("Updating manifest asset: " + remoteAsset.getPath() +
                " [" + remoteAsset.getStrongHashing() + "]");
        store.saveManifest(manifest);
    }

    public void finishUpdate(boolean updated) {
        long remoteVersion = remoteManifest.getManifestVersion();

        synchronized (this) {
            ReactPush.AppLogger.info("Updating manifest timestamp: " + remoteVersion);
            // The local manifest's updated time becomes the remote manifest version.
            manifest.setUpdatedTime(remoteVersion);
            store.saveManifest(manifest);
        }

        // Called outside the lock, so the callback never runs while this object is held.
        callback.onFinished(updated);
    }
}
