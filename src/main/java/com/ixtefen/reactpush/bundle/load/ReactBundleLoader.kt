package com.ixtefen.reactpush.bundle.load

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.facebook.shopee.react.ReactInstanceManager
import com.facebook.shopee.react.bridge.JSBundleLoader
import com.facebook.shopee.react.bridge.JSBundleLoaderDelegate
import com.facebook.shopee.react.bridge.ReactContext
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.usage.BundleQueue
import com.ixtefen.reactpush.util.RuntimeConfig
import com.ixtefen.reactpush.v1.load.ReactPushBundleLoader.ContextInitListener
import com.ixtefen.reactpush.v2.load.LoadLogger
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Helper class to load react bundle(base or sub-bundle).
 */
open class ReactBundleLoader(@JvmField val bundleDir: String, @JvmField val bundleName: String) : JSBundleLoader(),
    com.ixtefen.reactpush.util.BundleLoader, ReactInstanceManager.ReactInstanceEventListener {
    @JvmField
    var loadCallback: ContextInitListener? = null

    /**
     * Set from attach and read from loader threads, so it is volatile.
     */
    @Volatile
    var reactInstanceManager: ReactInstanceManager? = null
    @JvmField
    var manifest: Manifest? = null

    /**
     * Holds the last request so attachReactInstanceManager can replay it and
     * onReactContextInitialized can load it.
     */
    @Volatile
    var pendingBundles: List<String>? = null
    @Volatile
    var loadRequested = false
    /**
     * Key present with false means known to the manifest but not loaded; true means loaded; absent
     * means unknown. The base bundle is keyed by bundleName.
     */
    val loadedBundles = ConcurrentHashMap<String, Boolean>()
    /**
     * loadScript waits on this until setManifest supplies a manifest.
     */
    val manifestLock = Object()
    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    override fun getMissingBundles(bundles: List<String>?): List<String> {
        val missing: MutableList<String> = ArrayList()
        bundles?.let {
            for (bundle in it){
                if (!File(bundleDir + bundle + ".bundle").exists()){
                    missing.add(bundle)
                }
            }
        }
        return missing
    }

    override fun startCreatingContext(bundles: List<String>) {
        ReactPush.AppLogger.info("Requested to load sub-bundles: ${TextUtils.join(", ", bundles)}")
        if (ReactPush.AppConfig.enabled) {
            bundles.forEach { bundle ->
                if (true == loadedBundles[bundle]) {
                    BundleQueue.recordLoadForBundle(this, bundle, "rn73_loaded_hit")
                }
            }
        }
        // Keeps only manifest-known, not yet loaded bundles; names absent from the map are dropped
        // without a callback.
        val toLoad = bundles.filter { loadedBundles[it] == false }
        pendingBundles = toLoad
        loadRequested = true
        // The first request also starts the base context; later ones see it already started.
        if (reactInstanceManager != null && !reactInstanceManager!!.hasStartedCreatingInitialContext()) {
            reactInstanceManager?.createReactContextInBackground()
        }
        // Before the base bundle is in, the sub-bundles stay in pendingBundles and
        // onReactContextInitialized loads them.
        if (isReactInitialized()) {
            if (toLoad.isNotEmpty()) {
                val task2 = PendingBundleLoadTask(pendingBundles, this)
                executor.submit(task2)
            } else {
                // Nothing left to load, so the callback fires at once.
                loadCallback?.onInitialized()
            }
        } else {
            ReactPush.UnpackTracer.start("wait_react_context_create_v2", "")
        }
    }

    override fun isReadyToRender(bundles: List<String>?): Boolean {
        return if (!isReactInitialized()) {
            false
        } else {
            // A null list counts as loaded once the base bundle is in.
            bundles?.all { loadedBundles.get(it) == true } ?: true
        }
    }

    override fun getBundleName(): String = bundleName

    override fun bundleExists(bundle: String): Boolean {
        val file = File(bundleDir + bundle + ".bundle")
        return file.exists()
    }

    override fun setManifest(newManifest: Manifest?) {
        ReactPush.AppLogger.info("setManifest bundleLoader: $bundleName, plugins=${newManifest?.plugins?.size ?: 0}, bundles=${newManifest?.bundles?.size ?: 0}, baseBundleLoaded=${isReactInitialized()}")
        manifest = newManifest
        if (newManifest != null) {
            if (newManifest.plugins.isNotEmpty()) {
                // Plugins take precedence; bundles are used only when the plugin list is empty.
                // Entries are reset to false, even ones already loaded.
                newManifest.plugins.forEach { loadedBundles[it.plugin] = false }
            } else {
                for (bundle in newManifest.bundles) {
                    loadedBundles[bundle.name] = false
                }
            }
        }
        // Wakes a loadScript call blocked waiting for the manifest; a null manifest wakes it too.
        synchronized(manifestLock) { manifestLock.notifyAll() }
    }

    override fun setReadyListener(callback: ContextInitListener?) {
        loadCallback = callback
    }

    @SuppressLint("VisibleForTests")
    override fun isCurrentContext(context: Context): Boolean {
        return reactInstanceManager?.currentReactContext == context
    }

    override fun getManifest(): Manifest? {
        return manifest
    }

    override fun isReactInitialized(): Boolean {
        return loadedBundles[bundleName] == true
    }

    open fun getBaseBundlePath(): String {
        return bundleDir + bundleName + ".bundle"
    }

    /**
     * Attaches the react instance manager to this bundle loader. If loading was requested, this
     * bundle loader will start creating the [ReactContext].
     * @param reactInstanceManager react instance manager
     */
    open fun attachReactInstanceManager(reactInstanceManager: ReactInstanceManager) {
        this.reactInstanceManager = reactInstanceManager
        this.reactInstanceManager?.addReactInstanceAsyncEventListener(this)
        // In this mode the context is created even when no load was requested.
        if (RuntimeConfig.skipBundleUpdate) {
            // just load bundles and create react context in base bundle
            if (this.reactInstanceManager != null && !this.reactInstanceManager!!.hasStartedCreatingInitialContext()) {
                startCreatingContext(pendingBundles?.toList() ?: ArrayList())
            }
            return
        }
        // Without a prior request the context is not created, so attaching alone loads nothing.
        if (!loadRequested) {
            ReactPush.AppLogger.info("setReactInstanceManager $bundleName: no loading request, skip creating ReactContext")
            return
        }
        if (this.reactInstanceManager != null && !this.reactInstanceManager!!.hasStartedCreatingInitialContext()) {
            val bundles = pendingBundles
            LoadLogger.appendAndLog(StringBuilder("setReactInstanceManager ").append(bundleName).append(": replay pending loading, bundles: "), bundles?.joinToString(", ") ?: "", ReactPush.AppLogger)
            startCreatingContext(bundles?.toList() ?: ArrayList())
        }
    }

    override fun loadScript(delegate: JSBundleLoaderDelegate): String {
        ReactPush.AppLogger.info("start load script (base bundle) $bundleName ${getBaseBundlePath()}")
        synchronized(manifestLock) {
            // Blocks the context-creation thread until setManifest runs. An interrupt ends the
            // wait and the base bundle loads anyway.
            if (manifest == null) {
                try {
                    ReactPush.AppLogger.info("wait_manifest_lock (base bundle) $bundleName ${getBaseBundlePath()} start")
                    ReactPush.UnpackTracer.start("wait_manifest_lock_v2", "")
                    manifestLock.wait()
                    ReactPush.AppLogger.info("wait_manifest_lock (base bundle) $bundleName ${getBaseBundlePath()} end")
                } catch (e: InterruptedException) {
                    ReactPush.AppLogger.info("pre-create ReactContext, interrupted exception")
                } finally {
                    ReactPush.UnpackTracer.end("wait_manifest_lock_v2", "")
                }
            }
        }
        val loader = createFileLoader(getBaseBundlePath(), getBaseBundlePath(), false)
        loader.loadScript(delegate)
        return getBaseBundlePath()
    }

    override fun onReactContextInitialized(context: ReactContext) {
        ReactPush.AppLogger.info("onReactContextInitialized ${getBundleName()}")
        ReactPush.UnpackTracer.end("wait_react_context_create_v2", "")
        // Marking the base bundle here lets isBaseBundleLoaded and later loadBundles calls go
        // straight to sub-bundles.
        loadedBundles[getBundleName()] = true
        if (ReactPush.AppConfig.enabled) {
            BundleQueue.recordLoadFromLoader(this, "rn73_context_initialized")
        }
        // Replays the request made before the context existed.
        if (pendingBundles?.isNotEmpty() == true) {
            val task = PendingBundleLoadTask(pendingBundles, this)
            executor.submit(task)
        } else {
            loadCallback?.onInitialized()
        }
    }

    override fun toString(): String {
        return "BundleLoader:$bundleName"
    }
}
