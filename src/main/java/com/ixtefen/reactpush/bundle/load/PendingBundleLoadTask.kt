package com.ixtefen.reactpush.bundle.load

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.usage.BundleQueue
import com.ixtefen.reactpush.v2.load.LoadLogger

/**
 * Loads each listed sub-bundle into the current catalyst instance, one after another, and marks it
 * loaded; runs on the loader's single-thread executor.
 */
class PendingBundleLoadTask(val pendingBundles: List<String>?, val loader: ReactBundleLoader) :
    Runnable {
    override fun run() {
        LoadLogger.appendAndLog(StringBuilder("Loading bundle: ").append(pendingBundles).append(", bundleLoader: "), loader.bundleName, ReactPush.AppLogger)
        pendingBundles?.forEach { bundle ->
            if (loader.loadedBundles.containsKey(bundle) && loader.loadedBundles[bundle] != true) {
                try {
                    val catalystInstance =
                        if (loader.reactInstanceManager != null && loader.reactInstanceManager!!.currentReactContext != null) loader.reactInstanceManager!!.currentReactContext!!.catalystInstance else null
                    val path = loader.bundleDir + bundle + ".bundle"
                    // A missing or destroyed instance is handled like a failed load, so the catch
                    // path logs it and stops.
                    if (catalystInstance == null || catalystInstance.isDestroyed) {
                        throw IllegalStateException("CatalystInstance is unavailable or destroyed")
                    }
                    catalystInstance.loadScriptFromFile(path, path, false)
                } catch (e: Exception) {
                    LoadLogger.appendAndLog(StringBuilder("Loading bundle failed ").append(bundle).append(", bundleLoader: "), loader.bundleName, ReactPush.AppLogger)
                    ReactPush.AppLogger.error(e)
                    // On failure the callback still fires and the remaining bundles are skipped,
                    // so the waiting caller is never left hanging.
                    loader.loadCallback?.onInitialized()
                    return
                }

                // bundle loaded successfully.
                loader.loadedBundles[bundle] = true
                if (ReactPush.AppConfig.enabled) {
                    BundleQueue.recordLoadForBundle(loader, bundle, "rn73_bundle_loaded")
                }

                LoadLogger.appendAndLog(StringBuilder("Loaded bundle successfully: ").append(bundle).append(", bundleLoader: "), loader.bundleName, ReactPush.AppLogger)
                // The callback fires once per bundle handled, not once per task.
                loader.loadCallback?.onInitialized()
            } else {
                loader.loadCallback?.onInitialized()
            }
        }
    }
}
