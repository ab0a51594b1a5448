/*
 * Ends a bundle download run: the download callback calls onDownloaded or onFailed, which updates
 * the store and the update tracker, then forwards the result to the UpdateCallback.
 */
package com.ixtefen.reactpush.v6.sync

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.data.ManifestDiff
import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.v0.UpdateCallback
import java.io.File
import okhttp3.OkHttpClient

/**
 * One bundle download run of a sync, from the local manifest to the new one. When the downloads
 * end, the new manifest is stored as the updated one (installed at the next load) and the pending
 * manifest is cleared; a failed run keeps it pending, so a later sync resumes it.
 */
class UpdateSession(
    val okHttpClient: OkHttpClient,
    val rootDir: File,
    val downloadDir: File,
    val tempDir: File,
    val bundleStore: BundleStore,
    val manifestToUpdate: Manifest,
    val newManifest: Manifest,
    val diff: ManifestDiff,
    val callback: UpdateCallback,
    val isPackagingIncrement: Boolean
) {
    fun onDownloaded(updated: Boolean) {
        // Only a run that changed something replaces the updated manifest; a run with no updates
        // leaves it as it was.
        if (updated) {
            ReactPush.AppLogger.info("Bundles of ${newManifest.version} downloaded, stored as the updated manifest")
            bundleStore.setUpdatedManifest(newManifest)
        }
        // An empty Manifest is written to clear the pending one, whether or not anything was
        // downloaded.
        bundleStore.setPendingManifest(Manifest())
        // The tracked update is closed before the callback hears the result, in both this method
        // and onFailed.
        ReactPush.updateTracker.end(0, "", "")
        callback.onFinish(updated)
    }

    fun onFailed(e: Exception) {
        // e.message may be null; it is logged and passed to the tracker as is.
        ReactPush.AppLogger.info("Bundle download of ${newManifest.version} failed: ${e.message}")
        ReactPush.updateTracker.end(-40, e.message, "")
        callback.onError(e)
    }
}
