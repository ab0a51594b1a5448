package com.dalveren.app.container.rn.react.modules.app.bundle

import android.text.TextUtils
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.v0.BundleSpec
import com.ixtefen.reactpush.v0.UpdateCallback
import com.ixtefen.reactpush.v2.load.LoadLogger
import com.ixtefen.reactpush.v4.download.BundleDownloadManager
import com.google.gson.JsonObject
import com.dalveren.app.commonbiz.safemode.api.SafeModeApi
import com.dalveren.app.container.rn.data.BundleLoadRequest
import com.dalveren.app.container.rn.data.BundlePreloadRequest
import com.dalveren.app.container.rn.react.ReactApplication
import com.dalveren.app.container.rn.react.dagger2.DaggerReactAppComponent
import com.dalveren.app.container.rn.react.perf.RNContainerOptHelper
import com.dalveren.app.infra.GsonProvider
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.navigator.Jsonable
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import java.util.concurrent.atomic.AtomicReference

@ReactModule(name = BundleManagerModuleV2.NAME)
class BundleManagerModuleV2(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * Bridges one loadBundles call to the bundle loader's callbacks; the tag argument is accepted
     * but not stored.
     */
    private class BundleLoadListener(
        tag: String, private val description: String, private val promiseRef: AtomicReference<PromiseResolver<DataResponse<Jsonable>>?>,
        private val request: BundleLoadRequest
    ) :
        BundleSpec {
        private var lastProgress: Int = 0

        override fun onSuccess() {
            // getAndSet(null) hands the promise to exactly one terminal callback, so a late
            // onFailure after onSuccess (or a repeat) finds null and cannot resolve the JS promise
            // twice.
            val promise = promiseRef.getAndSet(null)
            promise?.resolve(DataResponse.success(request))
            LoadLogger.appendAndLog(StringBuilder("GABundleManagerV2 - loadBundles - Success: "), description, ReactPush.AppLogger)
        }

        override fun onFailure(cause: Exception) {
            // Same single-claim rule as onSuccess: whichever terminal callback runs first wins,
            // and the loser only logs.
            val promise = promiseRef.getAndSet(null)
            promise?.resolve(DataResponse.error("Failed to load bundles"))
            LoadLogger.appendAndLog(StringBuilder("GABundleManagerV2 - loadBundles - Failure: "), description, ReactPush.AppLogger)

            // A failed load is also reported to safe mode when that service is registered; a null
            // lookup just skips the report.
            val safeModeModule = ServiceRouter.get(SafeModeApi::class.java)
            safeModeModule?.handleReactPushExceptionAsync(cause, null)
        }

        override fun onBeginLoading() {
            LoadLogger.appendAndLog(StringBuilder("GABundleManagerV2 - loadBundles - onBeginLoading: "), description, ReactPush.AppLogger)
        }

        override fun onProgress(progress: Int) {
            // Logs only after a rise of at least 10 since the last logged value, e.g. 0, 12, 25
            // log but 30 and 34 do not (34 - 25 = 9).
            if (progress - lastProgress >= 10) {
                ReactPush.AppLogger.debug("GABundleManagerV2 - loadBundles - onProgress: $progress for bundles: $description")
                lastProgress = progress
            }
        }

        override fun onPluginsBegin(pluginIds: List<String>, result: BundleDownloadManager.DownloadResult, required: Boolean) {
            ReactPush.AppLogger.info("GABundleManagerV2 - loadBundles - Begin loading plugins: ${TextUtils.join(", ", pluginIds)}")
        }

        override fun onManifestLoaded(manifest: Manifest) {
            ReactPush.AppLogger.info("GABundleManagerV2 - loadBundles - onManifestLoaded: ${manifest.strongHashing}")
        }

        override fun onFirstLoad() {
            LoadLogger.appendAndLog(StringBuilder("GABundleManagerV2 - loadBundles - onFirstLoad: "), description, ReactPush.AppLogger)
        }

        override fun onEndLoading() {
            LoadLogger.appendAndLog(StringBuilder("GABundleManagerV2 - loadBundles - onEndLoading: "), description, ReactPush.AppLogger)
        }
    }

    /**
     * Preload counterpart of BundleLoadListener with the same single-resolve and throttle rules.
     */
    private class BundlePreloadListener(
        tag: String, private val description: String, private val promiseRef: AtomicReference<PromiseResolver<DataResponse<Jsonable>>?>,
        private val request: BundlePreloadRequest
    ) :
        BundleSpec {
        private var lastProgress: Int = 0

        override fun onSuccess() {
            val promise = promiseRef.getAndSet(null)
            promise?.resolve(DataResponse.success(request))
            LoadLogger.appendAndLog(StringBuilder("GABundleManagerV2 - preloadBundle - Success: "), description, ReactPush.AppLogger)
        }

        override fun onFailure(cause: Exception) {
            // The caller sees the same generic error text as loadBundles; the cause goes only to
            // the log and safe mode.
            val promise = promiseRef.getAndSet(null)
            promise?.resolve(DataResponse.error("Failed to load bundles"))
            LoadLogger.appendAndLog(StringBuilder("GABundleManagerV2 - preloadBundle - Failure: "), description, ReactPush.AppLogger)

            val safeModeModule = ServiceRouter.get(SafeModeApi::class.java)
            safeModeModule?.handleReactPushExceptionAsync(cause, null)
        }

        override fun onBeginLoading() {
            LoadLogger.appendAndLog(StringBuilder("GABundleManagerV2 - preloadBundle - onBeginLoading: "), description, ReactPush.AppLogger)
        }

        override fun onProgress(progress: Int) {
            // Same 10-point throttle as the load listener, but routed through LoadLogger instead
            // of a debug line.
            if (progress - lastProgress >= 10) {
                LoadLogger.appendAndLog(
                    StringBuilder("GABundleManagerV2 - preloadBundle - onProgress: ").append(progress).append(" for bundles: "),
                    description, ReactPush.AppLogger
                )
                lastProgress = progress
            }
        }

        override fun onPluginsBegin(pluginIds: List<String>, result: BundleDownloadManager.DownloadResult, required: Boolean) {
            ReactPush.AppLogger.info("GABundleManagerV2 - preloadBundle - Begin loading plugins: ${TextUtils.join(", ", pluginIds)}")
        }

        override fun onManifestLoaded(manifest: Manifest) {
            ReactPush.AppLogger.info("GABundleManagerV2 - preloadBundle - onManifestLoaded: ${manifest.strongHashing}")
        }

        override fun onFirstLoad() {
            LoadLogger.appendAndLog(StringBuilder("GABundleManagerV2 - preloadBundle - onFirstLoad: "), description, ReactPush.AppLogger)
        }

        override fun onEndLoading() {
            LoadLogger.appendAndLog(StringBuilder("GABundleManagerV2 - preloadBundle - onEndLoading: "), description, ReactPush.AppLogger)
        }
    }

    companion object {
        const val NAME = "GABundleManager"
    }

    override fun getName(): String {
        return NAME
    }

    /**
     * Exposed to JS as a constant, so the on-demand flag is read once when the module's constants
     * are built.
     */
    override fun getConstants(): MutableMap<String, Any> {
        return mutableMapOf(
            "native_on_demand" to RNContainerOptHelper.isOnDemandEnabled.value
        )
    }

    @ReactMethod
    fun isBundleManagerV2(json: String, promise: Promise) {
        // Status 0 is returned here as the same code sync uses for an error.
        resolvePromise(promise, 0)
    }

    @ReactMethod
    fun loadBundles(json: String, promise: Promise) {
        val loggedPromise = PromiseResolver<DataResponse<Jsonable>>(promise)

        try {
            val loadRequest = GsonProvider.getGson().fromJson(json, BundleLoadRequest::class.java)
            // Copying to a list lets one check reject both a missing field and an empty array
            // before any loading starts.
            val bundles = loadRequest.bundles?.toList()
            if (bundles.isNullOrEmpty()) {
                loggedPromise.resolve(DataResponse.error("Bundle list must not be null or empty"))
            } else {
                val description: String = bundles.joinToString(",")
                // Shared with the listener so that only the first terminal callback resolves the
                // promise.
                val promiseRef = AtomicReference<PromiseResolver<DataResponse<Jsonable>>?>(loggedPromise)

                ReactPush.AppLogger.info("GABundleManagerV2 - loadBundles - Loading: $description")
                ReactApplication.getInstance().daggerComponent.provideDownloadE().onLoadRequested(
                    BundleLoadListener("GABundleManagerV2 - loadBundles", description, promiseRef, loadRequest),
                    bundles, reactApplicationContext
                )
            }
        } catch (e: Exception) {
            // A parse or loader exception still resolves (never rejects) the promise; a null
            // message becomes an empty error string.
            loggedPromise.resolve(DataResponse.error(e.message ?: ""))
        }
    }

    @ReactMethod
    fun preloadBundle(json: String, promise: Promise) {
        val loggedPromise = PromiseResolver<DataResponse<Jsonable>>(promise)

        try {
            val preloadRequest = GsonProvider.getGson().fromJson(json, BundlePreloadRequest::class.java)
            val bundle = preloadRequest.bundle

            // preloadBundle takes a single bundle name, so an empty string is rejected as well as
            // a missing one.
            if (bundle.isNullOrEmpty()) {
                loggedPromise.resolve(DataResponse.error("Bundle list must not be null or empty"))
            } else {
                val bundles = listOf(bundle)
                val promiseRef = AtomicReference<PromiseResolver<DataResponse<Jsonable>>?>(loggedPromise)

                ReactPush.AppLogger.info("GABundleManagerV2 - preloadBundle - Loading: $bundle")
                ReactApplication.getInstance().daggerComponent.provideDownloadE().renderOrFail(
                    BundlePreloadListener("GABundleManagerV2 - preloadBundle", bundle, promiseRef, preloadRequest), bundles
                )
            }
        } catch (e: Exception) {
            loggedPromise.resolve(DataResponse.error(e.message ?: ""))
        }
    }

    @ReactMethod
    fun reload(json: String?, promise: Promise) {
        // Always answers status 1 without doing anything else.
        resolvePromise(promise, 1)
    }

    @ReactMethod
    fun sync(json: String?, promise: Promise) {
        // The cast assumes the component is the generated DaggerReactAppComponent; any other
        // implementation throws here, outside a try block.
        val app = ReactApplication.getInstance()
        (app.daggerComponent as DaggerReactAppComponent).provideDownloadQ().checkForUpdate(object : UpdateCallback {
            override fun onStart() {
            }

            override fun onFinish(updated: Boolean) {
                // Status 2 means an update was found and 1 means it finished with no change;
                // onError maps to 0. onStart resolves nothing.
                resolvePromise(promise, if (updated) 2 else 1)
            }

            override fun onError(err: Exception?) {
                resolvePromise(promise, 0)
            }
        })
    }

    /**
     * Status is sent as a JSON string such as {"status":2} rather than a bridge map, so JS must
     * parse it.
     */
    private fun resolvePromise(promise: Promise, status: Int) {
        val json = JsonObject()
        json.addProperty("status", status)
        promise.resolve(json.toString())
    }
}
