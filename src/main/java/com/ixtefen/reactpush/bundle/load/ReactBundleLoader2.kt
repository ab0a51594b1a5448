package com.ixtefen.reactpush.bundle.load

import android.annotation.SuppressLint
import android.content.Context
import com.facebook.react.bridge.UiThreadUtil
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.track.LoadStage
import com.ixtefen.reactpush.usage.BundleQueue
import com.ixtefen.reactpush.util.BundleLoadException
import com.ixtefen.reactpush.util.BundleLoader
import com.ixtefen.reactpush.util.MainThreadRunner
import com.ixtefen.reactpush.util.ThreadUtil
import com.ixtefen.reactpush.v0.BundleSpec
import com.ixtefen.reactpush.v0.SessionVerifier
import com.ixtefen.reactpush.v0.UnpackListener
import com.ixtefen.reactpush.v0.BundleUnpacker
import com.ixtefen.reactpush.v0.UpdateListener
import com.ixtefen.reactpush.v1.load.ReactPushBundleLoader
import com.ixtefen.reactpush.v2.load.LoadLogger
import com.ixtefen.reactpush.v2.update.BundleUpdater
import com.ixtefen.reactpush.v3.data.LoadOptions
import com.ixtefen.reactpush.v4.download.BundleDownloadManager
import com.ixtefen.reactpush.v6.diff.ManifestDiff2
import com.ixtefen.reactpush.v7.load.BundleLoadBase
import com.ixtefen.reactpush.v8.utils.BundleUtils
import com.ixtefen.reactpush.data.BundleState
import com.ixtefen.reactpush.data.Manifest
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Loads React Native bundles through one of several bundle loaders, one per base bundle context,
 * falling back to the main loader. Before any bundle is requested it makes sure the files on disk
 * pass verification, trying in turn a forced prepackage unpack, a bundle update, a plain disk
 * check and a prepackage re-unpack.
 */
class ReactBundleLoader2(
    store: BundleStore,
    verifier: SessionVerifier,
    loader: ReactPushBundleLoader,
    val baseBundleLoader: BundleLoader,
    unpacker: BundleUnpacker,
    val downloader: BundleDownloadManager,
    context: Context,
    rootDir: String,
    loadOptions: LoadOptions,
    unpackListener: UnpackListener,
    updateListener: UpdateListener,
    val skipBundleUpdate: Boolean
) : BundleLoadBase(
    store,
    verifier,
    loader,
    unpacker,
    downloader,
    context,
    rootDir,
    loadOptions,
    unpackListener,
    updateListener,
    skipBundleUpdate
) {

    /**
     * Filled only on the first successful verification in startLoadBundles, with one entry per
     * non-"base" base bundle. While it is empty, every find*BundleLoader lookup returns loader.
     */
    val bundleLoaders: MutableList<BundleLoader> = ArrayList()
    /**
     * Holds the joined names of the latest startLoadBundles call, so the perf trace started there
     * is ended under the same key. An overlapping call overwrites it.
     */
    var lastBundleNames: String? = null

    override fun areBundlesReady(bundleNames: List<String>): Boolean {
        val reactLoader = findBundleLoader(bundleNames)
        return reactLoader.isReadyToRender(ReactPush.bundleFilter.filter(reactLoader, bundleNames))
    }

    /**
     * Resolves names first so tracking, verification and filtering all see the same list. When the
     * session is not verified it fails with code -10 and stops before any loader work.
     */
    override fun loadBundles(spec: BundleSpec, bundleNames: List<String>) {
        ReactPush.AppLogger.info("Started loading RN bundles, bundles: $bundleNames")
        val names = BundleUtils.resolveBundleNames(bundleNames)
        ReactPush.BundleTrackerInstance.startAll("", 2, 0, names)

        if (!verifier.verify()) {
            ReactPush.BundleTrackerInstance.finishAll(names, -10)
            failLoad(spec, BundleLoadException(-10, "session not verified"))
            return
        }

        val reactLoader = findBundleLoader(names)
        val filteredNames = ReactPush.bundleFilter.filter(reactLoader, names)

        // The ready check uses the resolved and filtered list. A render
        // here skips startLoadBundles entirely, so finishLoad is not called.
        if (reactLoader.isReadyToRender(filteredNames)) {
            ReactPush.AppLogger.info("ReactLoadPipeline-start, isReadyToRender")
            if (ReactPush.AppConfig.enabled) {
                BundleQueue.recordBatchLoad(reactLoader, filteredNames)
            }
            ReactPush.BundleTrackerInstance.finishAll(filteredNames, 0, "Ready to render")
            renderBundle(spec)
        } else {
            // The full pipeline runs through MainThreadRunner. The ready path above renders
            // directly on the calling thread.
            MainThreadRunner.run {
                startLoadBundles(spec, false, filteredNames, null, 0, reactLoader)
            }
        }
    }

    override fun loadBundle(
        spec: BundleSpec,
        isBaseBundle: Boolean,
        pageName: String
    ) {
        loadPageBundle(spec, isBaseBundle, 0, pageName)
    }

    /**
     * Same flow as loadBundles, but the loader is chosen by the given context instead of by bundle
     * names.
     */
    override fun loadBundlesWithContext(
        spec: BundleSpec,
        bundleNames: List<String>,
        context: Context?
    ) {
        ReactPush.AppLogger.info("Started loading RN bundles, bundles: $bundleNames, reactContext: $context")
        val names = BundleUtils.resolveBundleNames(bundleNames)
        ReactPush.BundleTrackerInstance.startAll("", 2, 0, names)

        if (!verifier.verify()) {
            ReactPush.BundleTrackerInstance.finishAll(names, -10)
            failLoad(spec, BundleLoadException(-10, "session not verified"))
            return
        }

        val reactLoader = findContextBundleLoader(context)
        val filteredNames = ReactPush.bundleFilter.filter(reactLoader, names)

        if (reactLoader.isReadyToRender(filteredNames)) {
            ReactPush.AppLogger.info("ReactLoadPipeline-start, isReadyToRender")
            if (ReactPush.AppConfig.enabled) {
                BundleQueue.recordBatchLoad(reactLoader, filteredNames)
            }
            ReactPush.BundleTrackerInstance.finishAll(filteredNames, 0, "Ready to render")
            renderBundle(spec)
        } else {
            MainThreadRunner.run {
                startLoadBundles(spec, false, filteredNames, null, 0, reactLoader, context)
            }
        }
    }

    /**
     * A failed session check here does not fail the load. It falls through to startLoadBundles,
     * which then tries to verify, update or unpack the files.
     */
    override fun loadPageBundle(
        spec: BundleSpec,
        isBaseBundle: Boolean,
        loadIndex: Int,
        pageName: String
    ) {
        ReactPush.AppLogger.info("Started loading RN bundles, isBaseBundle: $isBaseBundle pageName:$pageName")
        ReactPush.PerfTracer.start("startLoadBundle-$pageName", pageName)
        val bundleNames = BundleUtils.getPageBundles(pageName, isBaseBundle)
        ReactPush.BundleTrackerInstance.startAll(pageName, 1, 0, bundleNames)

        // Base bundle pages always use the main loader. Other pages pick a loader from their base
        // bundle name and loadIndex.
        val reactLoader = if (isBaseBundle) {
            loader
        } else {
            findPageBundleLoader(loadIndex, pageName, bundleNames)
        }
        val filteredNames = ReactPush.bundleFilter.filter(reactLoader, bundleNames)

        if (verifier.verify() && reactLoader.isReadyToRender(filteredNames)) {
            ReactPush.AppLogger.info("ReactLoadPipeline-start, isReadyToRender")
            if (ReactPush.AppConfig.enabled) {
                BundleQueue.recordBatchLoad(reactLoader, filteredNames)
            }
            ReactPush.BundleTrackerInstance.finishAll(filteredNames, 0, "Ready to render")
            ReactPush.PerfTracer.end("startLoadBundle-$pageName", pageName)
            renderBundle(spec)
        } else {
            MainThreadRunner.run {
                startLoadBundles(
                    spec,
                    isBaseBundle,
                    filteredNames,
                    pageName,
                    loadIndex,
                    reactLoader
                )
            }
        }
    }

    /**
     * Runs in order: verify, force unpack if the flag is set, update, disk check, re-unpack. Each
     * later step runs only while isVerified is still false. wasVerified keeps the state from
     * entry, so the one-time manifest and loader setup happens only on the call that brings the
     * files from unverified to verified.
     */
    fun startLoadBundles(
        spec: BundleSpec,
        isBaseBundle: Boolean,
        bundleNames: List<String>,
        pageName: String?,
        loadIndex: Int,
        bundleLoader: BundleLoader,
        context: Context? = null
    ) {
        ReactPush.AppLogger.info("Started loading RN bundles:$bundleNames, pageName: $pageName, bundleLoader: ${bundleLoader.getBundleName()}")
        lastBundleNames = bundleNames.joinToString()
        ReactPush.PerfTracer.start("realStartLoadBundle-$lastBundleNames", bundleNames.joinToString())
        ThreadUtil.post { spec.onStart() }

        var state = store.getState()
        val wasVerified = verifier.verify()
        var isVerified = wasVerified

        if (!wasVerified) {
            updateListener?.let {
                it.onLoadStart()
                unpacker.prepare()
            }
        }

        // Force unpacking prepackage files
        if (!wasVerified && store.preferences.getBoolean("unpack_prepackage_flag", false)) {
            ReactPush.UnpackTracer.start("force_unpack_prepackage_v2", "")
            ReactPush.AppLogger.info("Force unpack, Unpacking bundle zip file")
            val isUnpacked = unpacker.unpack(this.context)
            ReactPush.AppLogger.info("Unpacking bundle zip file, success = $isUnpacked")
            state = store.getState()
            // A failed unpack leaves isVerified false, which lets the update and re-unpack steps
            // below still run.
            isVerified = if (isUnpacked) {
                val isFilesVerified = verifier.verifyFiles(store.getManifest(), state)
                store.setPrepackageFlag(false)
                unpackListener?.apply {
                    onUnpackStart()
                    onUnpackFinish()
                    onUnpackDone()
                }
                isFilesVerified
            } else {
                false
            }
            ReactPush.UnpackTracer.end("force_unpack_prepackage_v2", "")
        }

        // Updating bundle files
        if (!isVerified) {
            if (!skipBundleUpdate) {
                ReactPush.AppLogger.info("Updating bundle files")
                ReactPush.UnpackTracer.start("update_bundle_files_v2", "")
                val isUpdated =
                    BundleUpdater(downloadDir, rootDir, store.getBundleNames()).update()
                ReactPush.AppLogger.info("Bundle files updated: $isUpdated")
                if (isUpdated) {
                    val updated = store.updatedManifest
                    // Only a non-empty updated manifest replaces the main one. It is then reset to
                    // empty so it is not applied twice.
                    if (!updated.isEmpty) {
                        ReactPush.AppLogger.info("Updated manifest detected, version: ${updated.version}, setting it as main manifest")
                        store.setManifest(updated)
                        store.setUpdatedManifest(Manifest())
                    }
                    store.clearPending()
                    // Writes back the state read before the update, then clears the diff. The
                    // state is read again on the next line so the file check uses fresh data.
                    store.state = state
                    val diff = store.getDiff()
                    if (diff?.manifestInfo != null) {
                        store.infoStore.save(diff.manifestInfo)
                    }
                    store.setDiff(ManifestDiff2(null, null))

                    verifier.markUpdated(true)
                    state = store.getState()
                    isVerified = verifier.verifyFiles(store.getManifest(), state)
                }
                ReactPush.UnpackTracer.end("update_bundle_files_v2", "updates:$isUpdated")
            } else {
                ReactPush.AppLogger.info("Skip Updating bundle files")
            }
        }

        // Verifying bundle files on disk
        if (!isVerified) {
            ReactPush.UnpackTracer.start("verify_bundle_files_v2", "")
            ReactPush.AppLogger.info("Verifying bundle files on disk")
            state = store.getState()
            isVerified = verifier.verifyFiles(store.getManifest(), state)
            // The state read for the check is stored whatever the result of the check.
            store.state = state
            ReactPush.UnpackTracer.end("verify_bundle_files_v2", "")
        }

        // Re-unpacking the prepackage zip file
        if (!isVerified) {

            ReactPush.UnpackTracer.start("unpack_prepackage_v2", "")

            if (isBaseBundle) {
                ReactPush.BundleTrackerInstance.start(1, 0, bundleLoader.getBundleName() ?: "", "")
                ReactPush.BundleTrackerInstance.finishStage(
                    bundleLoader.getBundleName() ?: "",
                    LoadStage.UNPACK_PREPACKAGE
                )
            }
            ReactPush.BundleTrackerInstance.finishAllWithStage(
                bundleNames,
                LoadStage.UNPACK_PREPACKAGE
            )
            ReactPush.AppLogger.info("Unpacking bundle zip file")
            val isUnpacked = unpacker.unpack(this.context)
            ReactPush.AppLogger.info("Unpacking bundle zip file, success = $isUnpacked")
            state = store.getState()
            if (isUnpacked) {
                isVerified = verifier.verifyFiles(store.getManifest(), state)
                unpackListener?.apply {
                    onUnpackStart()
                    onUnpackFinish()
                    onUnpackDone()
                }
            }
            // Runs whether or not the unpack succeeded.
            findUnpackedFiles()
            ReactPush.UnpackTracer.end("unpack_prepackage_v2", "")
        }

        // The failure path does not return. Control still reaches the isBaseBundle end call below,
        // so a base bundle gets both an error end and a plain end.
        if (!isVerified) {
            if (isBaseBundle) {
                ReactPush.BundleTrackerInstance.end(
                    bundleLoader.getBundleName() ?: "",
                    -20,
                    "Invalid bundle files"
                )
            }
            ReactPush.BundleTrackerInstance.finishAll(bundleNames, -20, "Invalid bundle files")
            ReactPush.AppLogger.info("Invalid bundle files")
            failLoad(spec, BundleLoadException(-20, "Invalid bundle files"))
            ReactPush.PerfTracer.end("realStartLoadBundle-$lastBundleNames", "Invalid bundle files")
        }

        if (isVerified) {
            if (!wasVerified) {
                ReactPush.AppLogger.info("Manifest loaded for the first time")
                val manifest = store.getManifest()
                ReactPush.AppLogger.info("prepareMultiContext")
                // Stops at the first base bundle the verifier lacks, so later base bundles get no
                // loader. "base" itself is skipped because it is served by loader.
                for (baseName in ReactPush.bundleNameResolver.getBaseBundleList()) {
                    if (!verifier.hasBundle(baseName)) {
                        ReactPush.AppLogger.info("stop create bundleLoader, $baseName not exists")
                        ReactPush.bundleNameResolver.notifyMultiContextVerified(
                            false,
                            "stop create bundleLoader, $baseName not exists"
                        )
                        break
                    }
                    if ("base" != baseName) {
                        ReactPush.AppLogger.info("start create bundleLoader for $baseName")
                        // apply returns the same baseBundleLoader instance. Each non-"base" entry
                        // therefore adds that one object again and sets the same manifest on it.
                        val bundleLoaderItem = baseBundleLoader.apply {
                            setManifest(manifest)
                        }

                        bundleLoaders.add(bundleLoaderItem)
                        ReactPush.bundleNameResolver.notifyMultiContextVerified(true, "success")
                    }
                }

                BundleUtils.manifest = manifest
                loader.setManifest(manifest)

                ReactPush.AppLogger.debug("Manifest loaded")
                ThreadUtil.post { spec.onManifestLoaded(manifest) }
                val version = manifest.version
                // Locks the shared tracker so the version write cannot interleave with other users
                // that lock it.
                synchronized(ReactPush.BundleTrackerInstance) {
                    ReactPush.BundleTrackerInstance.version = version ?: ""
                }
            }

            // The loader is looked up again after verification, because bundleLoaders may only now
            // be filled.
            val reactLoader = if (context != null) {
                findContextBundleLoader(context)
            } else {
                findPageBundleLoader(loadIndex, pageName ?: "", bundleNames)
            }

            // An empty list with a page name means the page's bundles are loaded from BundleUtils.
            // Filtering is done against the caller's bundleLoader, not reactLoader.
            if (bundleNames.isEmpty() && !pageName.isNullOrEmpty()) {
                val list = BundleUtils.getPageBundles(pageName, isBaseBundle)
                val filtered = ReactPush.bundleFilter.filter(bundleLoader, list)
                ReactPush.AppLogger.info("Load bundles ${filtered.joinToString()} bundleLoader: ${reactLoader.getBundleName()}")
                requestBundles(spec, filtered, state ?: store.getState(), isBaseBundle, reactLoader)
            } else {
                ReactPush.AppLogger.info("Load bundles ${bundleNames.joinToString()} bundleLoader: ${reactLoader.getBundleName()}")
                requestBundles(
                    spec,
                    ReactPush.bundleFilter.filter(bundleLoader, bundleNames),
                    state ?: store.getState(),
                    isBaseBundle,
                    reactLoader
                )
            }
        }
        if (isBaseBundle) {
            ReactPush.BundleTrackerInstance.end(bundleLoader.getBundleName() ?: "")
        }
    }

    /**
     * Returns the first loader whose name matches the base name of any bundle, trying bundles in
     * order. With no match it returns loader. An empty list is replaced by the page's non-base
     * bundles.
     */
    fun findPageBundleLoader(
        loadIndex: Int,
        pageName: String,
        bundleNames: List<String>
    ): BundleLoader {
        val realBundleNames = if (bundleNames.isEmpty()) {
            BundleUtils.getPageBundles(pageName, false)
        } else {
            bundleNames
        }
        for (bundleName in realBundleNames) {
            val baseName = ReactPush.bundleNameResolver.getBaseBundleName(bundleName, pageName, loadIndex)
            LoadLogger.appendAndLog(
                StringBuilder("getBundleLoader baseName:")
                    .append(baseName)
                    .append(" requiredBundles:")
                    .append(realBundleNames)
                    .append(" pageName:"),
                pageName,
                ReactPush.AppLogger
            )

            for (bundleLoaderItem in bundleLoaders) {
                if (baseName == bundleLoaderItem.getBundleName()) {
                    return bundleLoaderItem
                }
            }
        }
        return loader
    }

    @SuppressLint("VisibleForTests")
    fun findContextBundleLoader(currentContext: Context?): BundleLoader {
        if (currentContext != null) {
            for (bundleLoaderItem in bundleLoaders) {
                if (bundleLoaderItem.isCurrentContext(currentContext)) {
                    return bundleLoaderItem;
                }
            }
        }
        return loader;
    }

    /**
     * Same matching as findPageBundleLoader, but without page or loadIndex. It returns loader when
     * the list is empty or nothing matches.
     */
    fun findBundleLoader(requiredBundles: List<String>): BundleLoader {
        for (bundleName in requiredBundles) {
            val baseName = ReactPush.bundleNameResolver.getBaseBundleName(bundleName)
            ReactPush.AppLogger.info("getBundleLoader baseName:$baseName requiredBundles:$requiredBundles")
            for (bundleLoaderItem in bundleLoaders) {
                if (baseName == bundleLoaderItem.getBundleName()) {
                    return bundleLoaderItem
                }
            }
        }
        return loader
    }

    fun requestBundles(
        spec: BundleSpec,
        bundleNames: List<String>,
        state: BundleState,
        isBaseBundle: Boolean,
        bundleLoader: BundleLoader
    ) {
        ReactPush.AppLogger.info("Request to load bundles: ${bundleNames.joinToString()} bundleLoader: ${bundleLoader.getBundleName()}")
        if (bundleLoader.isReadyToRender(bundleNames)) {
            if (ReactPush.AppConfig.enabled) {
                BundleQueue.recordBatchLoad(bundleLoader, bundleNames)
            }
            ReactPush.AppLogger.info("All bundles are ready")
            ReactPush.BundleTrackerInstance.finishAll(
                bundleNames,
                0,
                "All bundles are ready"
            )

            renderBundle(spec)
            finishLoad(state, spec)
            ReactPush.PerfTracer.end("realStartLoadBundle-$lastBundleNames", "bundles are ready")
        } else {
            // Bundles still in downloadMap are added to the missing list even if the loader
            // reports them present, so half-downloaded bundles are fetched again. Membership is
            // read under the map's own lock.
            val missingBundles = bundleLoader.getMissingBundles(bundleNames).toMutableList()
            for (bundleName in bundleNames) {
                val downloading = synchronized(downloader.downloadMap) {
                    downloader.downloadMap.containsKey(bundleName)
                }
                if (downloading && !missingBundles.contains(bundleName)) {
                    ReactPush.AppLogger.info("Bundle $bundleName downloading not complete, add to missingBundles")
                    missingBundles.add(bundleName)
                }
            }

            if (missingBundles.isNotEmpty()) {
                val names = missingBundles.joinToString()
                LoadLogger.appendAndLog(
                    StringBuilder("Downloading plugins on-demand: "),
                    names,
                    ReactPush.AppLogger
                )
                ReactPush.PerfTracer.start("downloadBundles-$names", names)
            }
            // download runs even with an empty missing list, so onSuccess can still trigger
            // loading and the 60 second wait.
            val downloadResult = downloader.download(
                missingBundles,
                object : BundleDownloadManager.DownloadCallback {
                    override fun onSuccess() {
                        ReactPush.AppLogger.info("Plugins downloaded successfully. ${bundleNames.toString()}")

                        ReactPush.BundleTrackerInstance.finishAllWithStage(
                            bundleNames,
                            LoadStage.LOAD_BUNDLE
                        )

                        // Locking the loader keeps the ready listener and latch of one batch from
                        // being replaced by another batch on the same loader.
                        synchronized(bundleLoader) {
                            val names = bundleNames
                            ReactPush.AppLogger.info("start load bundles $names")
                            ReactPush.PerfTracer.start("loadBundles-${names.joinToString()}", names.joinToString())
                            // Blocks the callback thread until the loader signals ready, for at
                            // most 60 seconds. A timeout or interrupt gives code -60, and the
                            // interrupt flag is restored.
                            val latch = CountDownLatch(1)
                            bundleLoader.setReadyListener {
                                latch.countDown()
                            }
                            bundleLoader.loadBundles(names)
                            val result = try {
                                latch.await(60, TimeUnit.SECONDS)
                            } catch (e: InterruptedException) {
                                ReactPush.AppLogger.error(e)
                                Thread.currentThread().interrupt()
                                false
                            }
                            if (!result) {
                                val message =
                                    "Timed out waiting 60s for bundles: ${names.joinToString()}, bundleLoader: ${bundleLoader.getBundleName()}"
                                val exception = BundleLoadException(-60, message)
                                ReactPush.AppLogger.error(exception)
                                // The listener is cleared on both paths so a late ready signal
                                // does not count down a stale latch.
                                bundleLoader.setReadyListener(null)
                                ReactPush.BundleTrackerInstance.finishAll(names, -60, message)
                                ReactPush.PerfTracer.end("loadBundles-${names.joinToString()}", message)
                                failLoad(spec, BundleLoadException(-60, message))
                            } else {
                                renderBundle(spec)
                                bundleLoader.setReadyListener(null)
                                ThreadUtil.post { spec.onLoaded() }
                                ReactPush.AppLogger.info("end load bundles $names")
                                ReactPush.PerfTracer.end(
                                    "loadBundles-${names.joinToString()}",
                                    names.joinToString {
                                        "${it.substring(it.lastIndexOf("/") + 1)}${
                                            BundleUtils.getBundleSuffix(
                                                it
                                            )
                                        }"
                                    }
                                )
                            }
                        }
                        // Runs after a timeout too, so a -60 failure is followed by finishLoad and
                        // a success code 0 from the tracker.
                        finishLoad(state, spec)
                        ReactPush.BundleTrackerInstance.finishAll(
                            bundleNames,
                            0,
                            "Plugins load succeed"
                        )

                    }

                    override fun onFailure(ex: Exception) {
                        ReactPush.BundleTrackerInstance.finishAll(missingBundles, -50, ex.message)
                        ReactPush.AppLogger.error(ex)
                        // Keeps a BundleLoadException as it is. Any other exception is wrapped
                        // with code -50.
                        failLoad(spec, ex as? BundleLoadException ?: BundleLoadException(-50, ex.message))
                        ReactPush.PerfTracer.end(
                            "downloadBundles-${missingBundles.joinToString()}",
                            ex.message
                        )
                    }

                    override fun onProgress(progress: Int) {
                        ThreadUtil.post { spec.onProgress(progress) }
                    }
                }, 1
            )

            // Computed right after download returns, without waiting for the callbacks. It is true
            // only when something is missing and the cached manifest info passes check for those
            // bundles.
            val shouldRender = missingBundles.isNotEmpty()
                    && store.manifestInfoCache.getInfo().check(missingBundles)
            UiThreadUtil.runOnUiThread { spec.onResult(bundleNames, downloadResult, shouldRender) }
        }
    }

}
