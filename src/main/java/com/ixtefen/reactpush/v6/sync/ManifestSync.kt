package com.ixtefen.reactpush.v6.sync

import com.facebook.react.modules.network.OkHttpClientProvider
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.BundleDiff
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.data.ManifestDiff
import com.ixtefen.reactpush.data.ManifestUtils
import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.track.TrackEvent
import com.ixtefen.reactpush.util.LoadedScriptRegistry
import com.ixtefen.reactpush.util.ManifestDownloadTask
import com.ixtefen.reactpush.util.ReportStatus
import com.ixtefen.reactpush.v0.UpdateCallback
import com.ixtefen.reactpush.v3.BaseUpdateTask
import com.ixtefen.reactpush.v3.SyncSettings
import com.ixtefen.reactpush.v3.data.LoadOptions
import com.ixtefen.reactpush.v4.download.DownloadConfig
import com.ixtefen.reactpush.v4.load.BundleFileFilter
import com.ixtefen.reactpush.v5.download.LocalFileSource
import com.ixtefen.reactpush.v6.diff.ManifestDiff2
import com.ixtefen.reactpush.v6.diff.PluginDiffCalculator
import com.ixtefen.reactpush.v6.download.BundleUpdater
import com.dalveren.app.container.rn.react.config.ReactNativeConfig
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import okhttp3.OkHttpClient

/**
 * Sync task that fetches manifest info, resolves which manifest to apply, diffs its plugins
 * against local ones and hands the diff to a bundle updater. Every path ends in exactly one
 * onFinish or onError call on the callback.
 */
open class ManifestSync(
    bundleStore: BundleStore,
    path: String,
    mainBundleName: String,
    loadOptions: LoadOptions,
    syncSettings: SyncSettings,
    val downloader: DownloadConfig,
    callback: UpdateCallback?,
    val copyManifest: Boolean,
) : BaseUpdateTask(
    bundleStore,
    path,
    mainBundleName,
    loadOptions,
    syncSettings,
    callback
) {
    override fun runSync(callback: UpdateCallback) {
        // Stamped before any network work, so a sync that fails still counts as an attempt.
        bundleStore.lastSyncTime.set(System.currentTimeMillis())

        // Fetch manifest download params and metaManifest
        val manifestResponse = downloader.fetchManifestInfo()
        // A null response means the info request itself failed, unlike a null data payload, which
        // means the client is already on the latest info.
        if (manifestResponse == null) {
            ReactPush.AppLogger.info("Failed to download meta-manifest or manifest info")
            callback.onError(
                RuntimeException("Failed to download meta-manifest or manifest info, likely due to network error.")
            )
            return
        }

        // Names of bundle files already on disk with the ".bundle" suffix and anything after it
        // dropped. An unreadable or missing directory yields an empty set rather than an error.
        val currentBundles = HashSet<String>().apply {
            File(path).list(BundleFileFilter.FILTER)
                ?.map { it.substringBefore(".bundle") }
                ?.let { addAll(it) }
        }
        ReactPush.AppLogger.info("current bundles $currentBundles")

        val manifestInfo = manifestResponse.data
        // No new info on the server, so only a previously downloaded but unfinished pending
        // manifest can still be applied. Incremental packaging is always off on this path.
        if (manifestInfo == null) {
            // latest manifest, resume last downloaded manifest
            ReactPush.AppLogger.info("Manifest version is latest, resume last downloaded manifest")
            val manifest = bundleStore.getPendingManifest()
            if (manifest == null || manifest.isEmpty) {
                ReactPush.AppLogger.info("No new manifest version, stop")
                callback.onFinish(false)
            } else {
                val manifestToUpdate = getManifestToUpdate(currentBundles)
                applyPluginDiff(currentBundles, manifestToUpdate.first, manifest, callback, false)
            }
        } else {
            // new manifest info available
            val useIncrementDownloadPackage = (syncSettings as ReactNativeConfig).featureToggles
                .isFeatureEnabled("ffb6576665fdf4fe540e978b709be9a2742bf5f38c45642cba7decf3fec23a83")
            val currentRN = bundleStore.getManifest().version
            val minDiffRNVersion = manifestInfo.minDiffRnVersion
            // Incremental packages are used only when the toggle is on, both versions are known
            // and the current version is strictly newer than the minimum the server accepts for
            // diffs.
            val useIncrementUpdate =
                useIncrementDownloadPackage && currentRN != null && minDiffRNVersion != null && LoadedScriptRegistry.compareVersions(
                    currentRN,
                    minDiffRNVersion
                ) > 0
            val manifestInfoSummary = bundleStore.getManifestDiff()
            // Same snapshot as the stored diff means an earlier download of this target was
            // interrupted. The stored pending manifest is resumed instead of downloaded again.
            if (manifestInfoSummary != null &&
                manifestInfo.snapshotId == manifestInfoSummary.target?.snapshotId
            ) {
                ReactPush.AppLogger.info("snapshotId equals, manifest info diff $manifestInfoSummary")
                val manifestToUpdate = getManifestToUpdate(currentBundles)
                val localManifest = bundleStore.getPendingManifest()
                // An empty pending manifest here means the earlier run already finished or cleared
                // it.
                if (localManifest == null || localManifest.isEmpty) {
                    ReactPush.AppLogger.info("No outstanding manifests to update")
                    callback.onFinish(false)
                } else {
                    val previous = manifestInfoSummary.previous
                    val target = manifestInfoSummary.target
                    ReactPush.updateTracker
                        .start(
                            loadOptions.versionCode,
                            previous?.rnVersion,
                            previous?.snapshotId,
                            target?.rnVersion,
                            target?.snapshotId,
                            bundleStore.getResumeCount(), null
                        )
                    applyPluginDiff(
                        currentBundles,
                        manifestToUpdate.first,
                        localManifest,
                        callback,
                        useIncrementUpdate
                    )
                }
            } else {
                // A different snapshot invalidates any partial download. Files and stored state
                // are reset before the new manifest is fetched, so stale pieces are never mixed
                // with it.
                ReactPush.AppLogger.info("delete all old files in download folder")
                File(path, "download/").deleteRecursively()
                bundleStore.setPendingManifest(Manifest())
                bundleStore.setUpdatedManifest(Manifest())
                bundleStore.setManifestDiff(ManifestDiff2(null, null))

                ReactPush.updateTracker
                    .start(
                        loadOptions.versionCode,
                        bundleStore.getManifestInfo()?.rnVersion,
                        bundleStore.getManifestInfo()?.snapshotId,
                        manifestInfo.rnVersion,
                        manifestInfo.snapshotId, null, null
                    )
                // A fresh target starts the resume counter over.
                bundleStore.prefs.edit().putInt("resume_count", 0).apply()
                ReactPush.updateTracker.markStep(TrackEvent.DOWNLOAD_MANIFEST)

                val rn = manifestInfo.rnVersion
                val manifestUrl = manifestInfo.url
                ReactPush.AppLogger.info("New manifest version available: $rn, downloading")
                val manifestChanged = if (rn != null && manifestUrl != null) {
                    var newManifest: Manifest? = null
                    // Dots are swapped for dashes in the archive name, so for example "1.2.3"
                    // gives "manifest.<appId>.1-2-3.7z".
                    val rnVersion = rn.replace(".", "-")
                    val latch = CountDownLatch(1)
                    val manifestRef = AtomicReference<Manifest?>()
                    val zipFile = File(path, "manifest.${syncSettings.appId}.$rnVersion.7z")
                    ManifestDownloadTask(
                        OkHttpClientProvider.getOkHttpClient(),
                        zipFile.path,
                        path,
                        manifestUrl,
                        ManifestDownloadCallback(latch, this, rnVersion, manifestRef, zipFile)
                    ).start()

                    // Blocks this sync thread until the download callback counts the latch down.
                    // It has no timeout, so the callback must always count down, on failure too.
                    latch.await()
                    val manifest = manifestRef.get()
                    if (manifest == null || manifest.isEmpty) {
                        ReactPush.statusCallback.report(
                            "New manifest version available: $rn",
                            ReportStatus.FAILED
                        )
                        callback.onError(RuntimeException("Manifest is invalid"))
                        return
                    } else {
                        newManifest = manifest
                        ReactPush.AppLogger.debug("Manifest is updated")
                        ReactPush.statusCallback.report("New manifest version available: $rn", ReportStatus.SUCCESS)
                    }
                    newManifest
                } else {
                    null
                }
                // Null here means a missing version or URL. A failed or empty download has already
                // ended the sync with onError above.
                if (manifestChanged == null) {
                    ReactPush.AppLogger.info("manifest invalid, stop update")
                    callback.onFinish(false)
                    return
                }

                // save new manifest and the manifest info diff
                bundleStore.setPendingManifest(manifestChanged)
                // The diff pairs the currently installed info with the new one, so a later run
                // with the same snapshot can resume with the same tracking values.
                bundleStore.setManifestDiff(ManifestDiff2(bundleStore.getManifestInfo(), manifestInfo))
                ReactPush.AppLogger.info("New manifest version found (${manifestInfo.rnVersion}), update is required")
                val manifestToUpdate = getManifestToUpdate(currentBundles)
                applyPluginDiff(
                    currentBundles,
                    manifestToUpdate.first,
                    manifestChanged,
                    callback,
                    useIncrementUpdate
                )
            }
        }
    }

    fun getManifestToUpdate(
        currentBundles: HashSet<String>
    ): Pair<Manifest, List<String>> {
        ReactPush.AppLogger.info("Getting manifest to update")

        lateinit var manifestToUpdate: Manifest
        lateinit var newPlugins: List<String>

        // An empty updated manifest means no earlier update produced one, so the live manifest is
        // the base.
        if (bundleStore.getUpdatedManifest().isEmpty) {
            // Empty manifest, meaning no new update, using current manifest
            ReactPush.AppLogger.debug("Updated manifest is empty, using current manifest")
            // With copyManifest set, the live manifest is copied so that later changes to the base
            // leave the stored current manifest untouched.
            manifestToUpdate = if (copyManifest) {
                bundleStore.getManifest().createCopy()
            } else {
                bundleStore.getManifest()
            }
            newPlugins = emptyList()
        } else {
            manifestToUpdate = bundleStore.getUpdatedManifest()

            val currentPlugins: Set<String> =
                bundleStore.getPluginNames()

            // New plugins are bundle names found on disk that BundleNameTrimmer reduces to a name
            // the NewPluginFilter accepts against the known plugin names.
            newPlugins = currentBundles.asSequence()
                .map(BundleNameTrimmer)
                .filter(NewPluginFilter(currentPlugins))
                .toList()

            var newInstalledPlugins = ""
            for (i in newPlugins.indices) {
                if (i > 0) {
                    newInstalledPlugins += ", "
                }
                newInstalledPlugins += newPlugins[i]
            }
            ReactPush.AppLogger.info("${newPlugins.size} plugins were newly installed: $newInstalledPlugins")

            // For newly installed plugins, the entries in the updated manifest are replaced with
            // the live manifest's versions, so the diff is taken from what is actually installed.
            if (newPlugins.isNotEmpty()) {
                // Set only if empty, so an existing pending manifest is never overwritten here.
                if (bundleStore.getPendingManifest().isEmpty) {
                    bundleStore.setPendingManifest(manifestToUpdate)
                }

                val currentLiveManifest = bundleStore.getManifest()
                newPlugins.forEach { plugin ->
                    val currentLivePlugin = currentLiveManifest.findPlugin(plugin)
                    if (currentLivePlugin != null) {
                        ReactPush.AppLogger.debug("Replacing $plugin plugin in updated manifest with current's")
                        manifestToUpdate.replaceOrAddPlugin(plugin, currentLivePlugin)
                    }
                }
            }
        }
        return Pair(manifestToUpdate, newPlugins)
    }

    fun applyPluginDiff(
        currentBundles: HashSet<String>,
        manifestToUpdate: Manifest,
        newManifest: Manifest,
        callback: UpdateCallback,
        isPackageingIncrement: Boolean
    ) {
        val packageSuccess = AtomicBoolean(true)
        val localFileSource = LocalFileSource(path)
        val diffCalculator =
            PluginDiffCalculator(localFileSource, packageSuccess, currentBundles, bundleStore)
        val diffBuilder = ManifestDiff.Builder()
        val bundleDiffList = ArrayList<BundleDiff>()

        val plugins = ManifestUtils.createPluginMap(manifestToUpdate)
        val newMetaPlugins = ManifestUtils.createPluginMap(newManifest)
        // Counted down once per local plugin in the first loop, so the await below returns at once
        // unless that loop exits early.
        val latch = CountDownLatch(plugins.size)
        ReactPush.AppLogger.info("Total number of plugins from local manifest : " + plugins.size + ", " + manifestToUpdate.plugins.size)
        val diff = run {
            for ((pluginName, localPlugin) in plugins) {
                val bundleDiffBuilder = BundleDiff.Builder()
                // Removing matched entries leaves newMetaPlugins with only remote-only plugins by
                // the second loop. Those are plugins the remote manifest has that this device
                // lacks.
                val newMetaPlugin = newMetaPlugins.remove(pluginName)
                if (newMetaPlugin == null) {
                    ReactPush.AppLogger.info("remote plugin is null " + localPlugin.plugin)
                    ReactPush.AppLogger.debug("Local manifest countdown latch is now " + latch.count)
                    // A local plugin missing remotely is paired with null, recording it as
                    // removed.
                    bundleDiffBuilder.bundle(androidx.core.util.Pair(localPlugin.toNewReactBundle(), null))
                    bundleDiffList.add(bundleDiffBuilder.build())
                    latch.countDown()
                    ReactPush.AppLogger.debug("Countdown value is " + latch.count)
                } else {
                    // Once any diff computation fails, the run stops and returns an empty diff.
                    // packageSuccess then reports the error below.
                    if (!diffCalculator.success.get()) {
                        ReactPush.AppLogger.info("Aborting plugin manifest download")
                        return@run diffBuilder.build()
                    } else {
                        val bundleDiff = diffCalculator.computeDiff(localPlugin, newMetaPlugin)
                        if (bundleDiff != null) bundleDiffList.add(bundleDiff)
                        latch.countDown()
                        ReactPush.AppLogger.debug("Countdown value is " + latch.count)

                        if (diffCalculator.currentBundles.contains(localPlugin.plugin)) {
                            diffCalculator.bundleStore.setPendingManifest(newManifest)
                        }
                    }
                }
            }

            ReactPush.AppLogger.debug("Countdown completed for all plugins in local manifest")
            latch.await()
            // The entries here are only plugins absent locally, so computeDiff gets a null local
            // plugin and treats each as a new install.
            for ((pluginName, newPlugin) in newMetaPlugins.entries) {
                val localPlugin = plugins[pluginName]
                if (localPlugin == null) {
                    if (!diffCalculator.success.get()) {
                        ReactPush.AppLogger.debug("Aborting plugin manifest download")
                        return@run diffBuilder.build()
                    } else {
                        val bundleDiff = diffCalculator.computeDiff(localPlugin, newPlugin)
                        if (bundleDiff != null) bundleDiffList.add(bundleDiff)
                    }
                }
            }

            return@run diffBuilder.bundleDiffList(bundleDiffList)
                .assetBaseURL(newManifest.getAssetsBaseURL())
                .build()
        }

        // The new manifest is saved as pending before any outcome is reported. On the error path
        // it stays pending so a later sync can resume it.
        bundleStore.setPendingManifest(newManifest)
        if (!packageSuccess.get()) {
            ReactPush.updateTracker.end(-12, "Error downloading plugin manifests", "")
            callback.onError(Exception("Error downloading plugin manifests"))
        } else {
            if (diff.isEmpty) {
                ReactPush.updateTracker.end(-11, "", "")
                ReactPush.AppLogger.info("Nothing to update")
                // Nothing to download, so the pending manifest is cleared to stop later syncs from
                // trying to resume it.
                bundleStore.setPendingManifest(Manifest())
                callback.onFinish(false)
            } else {
                val okHttpClient: OkHttpClient = OkHttpClientProvider.getOkHttpClient()
                val rootDir = File(path)
                val downloadDir = File(path, "download/")
                val tempDir = File(path, "temp/")
                val updateSession = UpdateSession(
                    okHttpClient,
                    rootDir,
                    downloadDir,
                    tempDir,
                    bundleStore,
                    manifestToUpdate,
                    newManifest,
                    diff,
                    callback,
                    isPackageingIncrement
                )
                val bundleUpdater: BundleUpdater = BundleUpdater(
                    okHttpClient,
                    rootDir.path,
                    downloadDir.path,
                    tempDir.path,
                    currentBundles,
                    diff.getBundleDiffList(),
                    BundleDiffCallback(updateSession, currentBundles)
                )
                bundleUpdater.update(isPackageingIncrement, newManifest.getAssetsBaseURL())
            }
        }
    }
}
