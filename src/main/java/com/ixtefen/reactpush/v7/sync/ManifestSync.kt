package com.ixtefen.reactpush.v7.sync

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.util.LoadedScriptRegistry
import com.ixtefen.reactpush.v0.UpdateCallback
import com.ixtefen.reactpush.v0.SyncRequest
import com.ixtefen.reactpush.v3.SyncSettings
import com.ixtefen.reactpush.v3.data.LoadOptions
import com.ixtefen.reactpush.v4.download.DownloadConfig
import com.ixtefen.reactpush.v4.load.BundleFileFilter
import com.ixtefen.reactpush.v6.diff.ManifestDiff2
import com.ixtefen.reactpush.v6.sync.ManifestSync as Sync
import com.ixtefen.reactpush.v7.download.ManifestResponse
import com.ixtefen.reactpush.v7.download.ManifestSource
import com.dalveren.app.container.rn.react.config.ReactNativeConfig
import java.io.File

/**
 * A sync that decides whether to start a new update, resume an unfinished one, or stop, based on
 * the fetched manifest and the pending state in the store.
 */
class ManifestSync
constructor(
    store: BundleStore,
    appId: String,
    baseUrl: String,
    loadOptions: LoadOptions,
    syncSettings: SyncSettings,
    downloadOptions: DownloadConfig,
    callback: UpdateCallback?,
    val manifestSource: ManifestSource,
    symbol: Boolean
) : Sync(
    store, appId, baseUrl, loadOptions, syncSettings, downloadOptions, callback, symbol
) {

    val syncType = 1

    var lastManifest: ManifestResponse? = null

    // This is set while an update is in flight or unfinished, and is read from other threads when
    // deciding on resume.
    @Volatile
    var resumePending = false


    override fun runSync(n1 : UpdateCallback) {
        
        runSync(n1, SyncRequest.DEFAULT)
    }

    override fun runSync(n1: UpdateCallback, syncRequest: SyncRequest) {
        
        ReactPush.AppLogger.info(
                "V7 sync, source: " + syncRequest.source +
                        ", requestManifest: " + syncRequest.requestManifest
            )


        if (syncRequest.requestManifest) {
            ReactPush.statusCallback.info(
                "Checking for updates. Current version: " +
                        "${bundleStore.getManifestInfo()?.rnVersion ?: "unknown"}, snapshot: " +
                        "${bundleStore.getManifestInfo()?.snapshotId ?: "unknown"}, resume count: " +
                        "${bundleStore.getResumeCount()}"
            )
            // The sync time is recorded before the fetch, so failed attempts also count as syncs.
            bundleStore.lastSyncTime.set(System.currentTimeMillis())
            val fetchExecuted = manifestSource.fetchManifest()
            if (fetchExecuted == null) {
                ReactPush.AppLogger.info("Failed to fetch manifest")
                ReactPush.statusCallback.info("Failed to fetch manifest")
                n1.onError(RuntimeException("Failed to fetch manifest, likely due to network error."))
                return
            }

            // The response is kept in memory only, so a resume works only within this process.
            lastManifest = fetchExecuted
            applyManifest(fetchExecuted, n1, false)
        } else {
            ReactPush.statusCallback.info("Skipping manifest API. Resuming the previous update.")
            applyCachedManifest(n1)
        }
    }

    // A resume needs all three of these: a pending flag, a cached response, and a non-empty
    // pending manifest. Otherwise it ends with false and no error.
    private fun applyCachedManifest(n1: UpdateCallback) {
        if (!resumePending) {
            ReactPush.AppLogger.info("No unfinished update in this process, skipping resume")
            n1.onFinish(false)
            return
        }

        val cachedResponse = lastManifest
            ?: run {
                ReactPush.AppLogger.info("No previous manifest response, skipping resume")
                ReactPush.statusCallback.info("No previous manifest response")
                n1.onFinish(false)
                return
            }

        // A null pending manifest counts as empty.
        if (bundleStore.getPendingManifest()?.isEmpty() != false) {
            ReactPush.AppLogger.info("No locally stored update, skipping manifest request")
            ReactPush.statusCallback.info("No locally stored update")
            n1.onFinish(false)
            return
        }

        applyManifest(cachedResponse, n1, true)
    }

    fun listBundleFiles() : HashSet<String> {
        val file = File(path)
        return HashSet<String>()
            .apply {
                val listFiles: Array<String>? = file
                    .list(BundleFileFilter.FILTER)
                if (listFiles != null) {
                    // Each file name is cut at ".bundle" to get the bundle key, so "main.bundle"
                    // becomes "main".
                    addAll(listFiles.map { it.substringBefore(".bundle") })
                }
            }
            .apply {
                ReactPush.AppLogger.info("current bundles $this")
            }
    }

    fun applyManifest(manifestResponse: ManifestResponse, n1: UpdateCallback, cacheRequest: Boolean) {
        val manifest = manifestResponse.data
        // An incomplete payload means the current version is already latest. Any pending manifest
        // is still finished, but always without patching.
        if (manifest == null || manifest.mainManifest == null || manifest.manifestInfo == null) {
            ReactPush.AppLogger.info("Manifest version is latest, resume last downloaded manifest")
            ReactPush.statusCallback.info("No complete update returned. Checking pending downloads.")
            val d = bundleStore.getPendingManifest()
            if (d == null || d.isEmpty()) {
                ReactPush.AppLogger.info("No new manifest version, stop")
                ReactPush.statusCallback.info("No new or pending update")
                n1.onFinish(false)
                return
            }
            ReactPush.statusCallback.info("Resuming version ${d.version} without bundle patching")
            val oldBundles = listBundleFiles()
            val updateMs = getManifestToUpdate(oldBundles)
            prepareUpdate(oldBundles, updateMs.first, d, n1, false)
            return
        }
        ReactPush.AppLogger.info("ManifestInfo and MainManifest not empty, start sync process")
        val oldBundles = listBundleFiles()
        val manifestInfo = manifest.manifestInfo

        // Patching needs the feature toggle, and the current version must compare greater than
        // minDiffRnVersion. If either version is missing, the comparison counts as 0 and patching
        // is off.
        val patchingEnable =  (syncSettings as ReactNativeConfig)
            .featureToggles
            .isFeatureEnabled("ffb6576665fdf4fe540e978b709be9a2742bf5f38c45642cba7decf3fec23a83")
                && (bundleStore.getManifest().version?.let { version ->
                    manifestInfo?.minDiffRnVersion?.let { LoadedScriptRegistry.compareVersions(version, it) }
                } ?: 0) > 0
        ReactPush.AppLogger.info("patchingEnable: $patchingEnable")
        ReactPush.statusCallback.info("Update available. Target version: ${manifestInfo?.rnVersion}, snapshot: ${manifestInfo?.snapshotId}")
        ReactPush.statusCallback.info("Bundle patching: ${if (patchingEnable) "enabled" else "disabled"}")

        val diffResult = bundleStore.getManifestDiff()
        // The pending diff applies only when its target snapshot matches the fetched one.
        var differ = diffResult?.let { it.target?.snapshotId == manifestInfo?.snapshotId } ?: false

        // A cached resume must target the same snapshot as the stored diff. Resuming a different
        // snapshot is treated as an error, not as a fresh start.
        if (cacheRequest && !differ) {
            val cachedSnapshot = manifestInfo?.snapshotId
            val pendingSnapshot = diffResult?.target?.snapshotId
            val message =
                "Cannot resume cached snapshot $cachedSnapshot: pending snapshot is $pendingSnapshot"
            val exception = IllegalStateException(message)
            ReactPush.AppLogger.reportException(exception)
            ReactPush.statusCallback.info(exception.message)
            n1.onError(exception)
            return
        }

        val errorCodeSlot = syncType
        val eventTracker = loadOptions
        // Same snapshot: downloads continue from the pending manifest and the resume count is
        // kept.
        if (differ) {
            ReactPush.AppLogger.info("snapshotId equals, manifest info diff $diffResult")
            ReactPush.statusCallback.info("Same snapshot. Checking pending downloads. Resume count: ${bundleStore.getResumeCount()}")
            val nextManifestData = getManifestToUpdate(oldBundles)
            val oldManifest = nextManifestData.first
            val newManifest = bundleStore.getPendingManifest()
            if (newManifest == null || newManifest.isEmpty()) {
                ReactPush.AppLogger.info("No outstanding manifests to update")
                ReactPush.statusCallback.info("No pending update")
                n1.onFinish(false)
                return
            }
            ReactPush.updateTracker.start(eventTracker.versionCode,  diffResult?.previous?.rnVersion, diffResult?.previous?.snapshotId, diffResult?.target?.rnVersion, diffResult?.target?.snapshotId, bundleStore.getResumeCount(), errorCodeSlot
            )
            prepareUpdate(oldBundles, oldManifest, newManifest, n1, patchingEnable)
        } else {
            // New snapshot: partial downloads and stored progress are cleared before the new
            // target is recorded. This stops files from an older snapshot being mixed in.
            ReactPush.AppLogger.info("delete all old files in download folder")
            val file: File = File(path).resolve("download/")
            ReactPush.statusCallback.info("New snapshot ${manifestInfo?.snapshotId}. Clearing previous downloads.")
            val result = file.deleteRecursively()
            ReactPush.statusCallback.info(if (result) "Previous download files cleared." else "Failed to clear some previous downloads")
            bundleStore.setPendingManifest(Manifest())
            bundleStore.setUpdatedManifest(Manifest())
            bundleStore.setManifestDiff(ManifestDiff2(null, null))
            ReactPush.updateTracker.start(
                eventTracker.versionCode, bundleStore.getManifestInfo()?.rnVersion, bundleStore.getManifestInfo()?.snapshotId,
                manifestInfo?.rnVersion, manifestInfo?.snapshotId, 0, errorCodeSlot
            )
            // The resume counter restarts for the new snapshot.
            bundleStore.prefs.edit().putInt("resume_count", 0).apply()
            // Non-null here because of the check at the top of this method.
            val newManifest = manifest.mainManifest!!
            bundleStore.setPendingManifest(newManifest)
            // The diff goes from the installed manifest info to the fetched one. The same-snapshot
            // check above compares against it on later syncs.
            val rnVersion: ManifestDiff2 = ManifestDiff2(bundleStore.getManifestInfo(), manifestInfo)
            bundleStore.setManifestDiff(rnVersion)
            ReactPush.AppLogger.info("New manifest version found (${manifestInfo?.rnVersion} ${manifestInfo?.snapshotId}), update is required")
            val fileSet = oldBundles
            val oldManifest = getManifestToUpdate(fileSet).first
            prepareUpdate(fileSet, oldManifest, newManifest, n1, patchingEnable)
        }

    }

    fun prepareUpdate(
        keys: HashSet<String>,
        oldManifest: Manifest,
        nextManifest: Manifest,
        callback: UpdateCallback,
        patchingEnable: Boolean
    ) {
        val id = nextManifest.version

        ReactPush.statusCallback.info("Preparing update: ${oldManifest.version} -> $id, ${keys.size} installed bundles")

        // The flag is set before the diff starts, so a failed or interrupted run can still be
        // resumed. The callback clears it only when nothing is left pending.
        resumePending = true

        applyPluginDiff(
            keys,
            oldManifest,
            nextManifest,
            ManifestUpdateCallback(callback, id, this),
            patchingEnable
        )
    }

    // Wraps the caller's callback to keep resumePending in step with how the update ends.
    class ManifestUpdateCallback(
        val callback: UpdateCallback,
        val version: String?,
        val sync: ManifestSync
    ) : UpdateCallback {

        override fun onStart() {
            callback.onStart()
        }

        override fun onError(e: Exception?) {
            sync.resumePending = true
            ReactPush.statusCallback.info(
                "Update failed: $version. " +
                        "${e?.javaClass?.simpleName ?: "Unknown error"}: " +
                        (e?.message ?: "No error details provided")
            )
            callback.onError(e)
        }

        override fun onFinish(z: Boolean) {
            ReactPush.statusCallback.info(
                "Update process ended: $version. " +
                        if (sync.bundleStore.getPendingManifest()!!.isEmpty()) "No pending downloads." else "Downloads unfinished; check asset errors."
            )
            // The update counts as finished only when the pending manifest is empty. That assumes
            // a pending manifest is always stored by now.
            sync.resumePending = !sync.bundleStore.getPendingManifest()!!.isEmpty()
            callback.onFinish(z)
        }
    }
}
