package com.dalveren.app.container.rn.react.modules.app.bundle

import android.text.TextUtils
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.facebook.shopee.react.bridge.ReactApplicationContext
import com.facebook.shopee.react.bridge.ReactContextBaseJavaModule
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
import com.dalveren.app.container.rn.react.context.MultiContextManager
import com.dalveren.app.container.rn.react.dagger2.DaggerReactAppComponent
import com.dalveren.app.infra.GsonProvider
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.navigator.NavigatorData
import com.dalveren.react.sdkv2.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdkv2.bridge.protocol.DataResponse
import java.util.concurrent.atomic.AtomicReference

@ReactModule(name = BundleManagerModuleV2V2.NAME)
class BundleManagerModuleV2V2(
    context: ReactApplicationContext
) : ReactContextBaseJavaModule(context) {

    override fun getName(): String = NAME

    override fun getConstants(): MutableMap<String, Any?> {
        return hashMapOf<String, Any?>(
            "rn_version" to ReactApplication.getInstance().reactNativeVersion2,
        ).apply {
            // Adds the on-demand bridge and Fabric flags from the shared multi-context config next
            // to the RN version.
            MultiContextManager.multiContextConfig.run {
                putAll(
                    mapOf(
                        "native_on_demand" to enableBridgeDemand(),
                        "use_fabric" to enableFabricRender()
                    )
                )
            }
        }
    }

    @ReactMethod
    @Suppress("UNUSED_PARAMETER")
    fun isBundleManagerV2(json: String, promise: Promise) {
        // This always answers 0 and ignores the argument.
        resolvePromise(promise, 0)
    }

    @ReactMethod
    @Suppress("UNUSED_PARAMETER")
    fun reload(json: String?, promise: Promise) {
        // No reload happens here; the promise always resolves with status 1.
        resolvePromise(promise, 1)
    }

    @ReactMethod
    @Suppress("UNUSED_PARAMETER")
    fun sync(json: String?, promise: Promise) {
        val app = ReactApplication.getInstance()

        val callback = object : UpdateCallback {
            override fun onStart() {
            }

            override fun onError(e: Exception) {
                resolvePromise(promise, 0)
            }

            override fun onFinish(hasInfo: Boolean) {
                // Status 2 means the update check found info, 1 means it ran with nothing new, and
                // 0 (from onError) means it failed.
                val nextStatus = if (hasInfo) 2 else 1
                resolvePromise(promise, nextStatus)
            }

        }
        (app.daggerComponent as DaggerReactAppComponent).provideDownloadQ().checkForUpdate(callback)
    }

    /**
     * The status goes back as a JSON string such as {"status":2}, not as a native map.
     */
    private fun resolvePromise(promise: Promise, status: Int) {
        promise.resolve(JsonObject().apply {
            addProperty("status", status)
        }.toString())
    }

    @ReactMethod
    fun loadBundles(requestJson: String, promise: Promise) {
        val callback = BridgeCallback<DataResponse<NavigatorData>>(promise)
        try {
            val loadRequest = GsonProvider.getGson().fromJson(
                requestJson,
                BundleLoadRequest::class.java
            )
            // A copy is taken so the loader gets a mutable list; a missing or empty bundles field
            // is rejected below without calling the loader.
            val bundles = loadRequest.bundles?.toMutableList()
            if (bundles.isNullOrEmpty()) {
                callback.respond(DataResponse.error("Bundle list must not be null or empty"))
            } else {
                // Names are joined once here for every log line, e.g. ["a","b"] becomes "a,b".
                val bundleNamesTobeLoaded = bundles.joinToString(",")
                val callbackRef = AtomicReference<BridgeCallback<DataResponse<NavigatorData>>?>(callback)
                ReactPush.logger.info("GABundleManagerV2V2 - loadBundles - Loading: $bundleNamesTobeLoaded")

                val util = ReactApplication.getInstance().daggerComponent.provideDownloadE()
                util.load(
                    LoadBundlesListener("GABundleManagerV2V2 - loadBundles", bundleNamesTobeLoaded, callbackRef, loadRequest),
                    bundles,
                    reactApplicationContext
                )
            }
        } catch (e: Exception) {
            // Parse errors and loader setup errors end up here and resolve with an error; an
            // exception without a message gives an empty error text.
            callback.respond(DataResponse.error(e.message.orEmpty()))
        }
    }

    @ReactMethod
    fun preloadBundle(requestJson: String, promise: Promise) {
        val callback = BridgeCallback<DataResponse<NavigatorData>>(promise)
        try {
            val loadRequest = GsonProvider.getGson().fromJson(
                requestJson,
                BundlePreloadRequest::class.java
            )
            val bundleName = loadRequest.bundle
            // The same message as loadBundles is reused although this path checks a single bundle
            // name.
            if (bundleName.isNullOrEmpty()) {
                callback.respond(DataResponse.error("Bundle list must not be null or empty"))
            } else {
                val bundles = arrayListOf(bundleName)
                val callbackRef = AtomicReference<BridgeCallback<DataResponse<NavigatorData>>?>(callback)
                ReactPush.logger.info("GABundleManagerV2V2 - preloadBundle - Loading: $bundleName")

                val util = ReactApplication.getInstance().daggerComponent.provideDownloadE()
                util.preload(
                    PreloadBundleListener("GABundleManagerV2V2 - preloadBundle", bundleName, callbackRef, loadRequest),
                    bundles,
                )
            }
        } catch (e: Exception) {
            callback.respond(DataResponse.error(e.message.orEmpty()))
        }
    }

    class LoadBundlesListener(private val tag: String, private val bundleNames: String, private val callbackRef: AtomicReference<BridgeCallback<DataResponse<NavigatorData>>?>, private val request: BundleLoadRequest): BundleSpec {

        private var lastProgress: Int = 0

        override fun onProgress(progress: Int) {
            // Logs only once progress has moved at least 10 past the last logged value, e.g. 0,
            // 12, 25 are logged but 5 and 19 are not.
            if (progress - lastProgress >= 10) {
                ReactPush.logger.debug("$tag - onProgress: $progress for bundles: $bundleNames")
                lastProgress = progress
            }
        }

        /**
         * Getting and then clearing the shared reference makes only the first of onSuccess or
         * onFailure answer the promise; a later terminal callback finds null and is a no-op.
         */
        override fun onSuccess() {
            val callback = callbackRef.get()
            callbackRef.set(null)
            callback?.respond(DataResponse.success(request))
            LoadLogger.appendAndLog(StringBuilder("$tag - Success: "), bundleNames, ReactPush.logger)
        }

        override fun onManifestLoaded(manifest: Manifest) {
            ReactPush.logger.info("$tag - onManifestLoaded: ${manifest.strongHashing}")
        }

        override fun onBeginLoading() {
            LoadLogger.appendAndLog(StringBuilder("$tag - onBeginLoading: "), bundleNames, ReactPush.logger)
        }

        /**
         * Clears the same reference as onSuccess, so a failure after success, or a second failure,
         * never resolves the promise twice.
         */
        override fun onFailure(e: Exception?) {
            val callback = callbackRef.get()
            callbackRef.set(null)
            callback?.respond(DataResponse.error("Failed to load bundles"))
            LoadLogger.appendAndLog(StringBuilder("$tag - Failure: "), bundleNames, ReactPush.logger)

            val safeModeApi = ServiceRouter.instance.getService(
                SafeModeApi::class.java
            )
            // The cast keeps null as null; any non-null value already has type Exception here.
            val exception: Exception? = if (e == null) null else e as? Exception
            // Safe mode is told only when the service router returns an implementation; otherwise
            // the failure is only logged.
            safeModeApi?.handleReactPushExceptionAsync(exception, null)
        }

        override fun onBeginLoadingPlugins(
            pluginBundles: MutableList<String>,
            result: BundleDownloadManager.DownloadResult?,
            isSuccess: Boolean
        ) {
            ReactPush.logger.info("$tag - Begin loading plugins: ${TextUtils.join(", ", pluginBundles)}")
        }

        override fun onFirstLoad() {
            LoadLogger.appendAndLog(StringBuilder("$tag - onFirstLoad: "), bundleNames, ReactPush.logger)
        }

        override fun onEndLoading() {
            LoadLogger.appendAndLog(StringBuilder("$tag - onEndLoading: "), bundleNames, ReactPush.logger)
        }

    }

    class PreloadBundleListener(private val tag: String, private val bundleName: String, private val callbackRef: AtomicReference<BridgeCallback<DataResponse<NavigatorData>>?>, private val request: BundlePreloadRequest): BundleSpec {

        private var lastProgress: Int = 0

        override fun onProgress(progress: Int) {
            if (progress - lastProgress >= 10) {
                LoadLogger.appendAndLog(StringBuilder("$tag - onProgress: $progress for bundles: "), bundleName, ReactPush.logger)
                lastProgress = progress
            }
        }

        override fun onSuccess() {
            val callback = callbackRef.get()
            callbackRef.set(null)
            callback?.respond(DataResponse.success(request))
            LoadLogger.appendAndLog(StringBuilder("$tag - Success: "), bundleName, ReactPush.logger)
        }

        override fun onManifestLoaded(manifest: Manifest) {
            ReactPush.logger.info("$tag - onManifestLoaded: ${manifest.strongHashing}")
        }

        override fun onBeginLoading() {
            LoadLogger.appendAndLog(StringBuilder("$tag - onBeginLoading: "), bundleName, ReactPush.logger)
        }

        override fun onFailure(e: Exception?) {
            val callback = callbackRef.get()
            callbackRef.set(null)
            callback?.respond(DataResponse.error("Failed to load bundles"))
            LoadLogger.appendAndLog(StringBuilder("$tag - Failure: "), bundleName, ReactPush.logger)

            val safeModeApi = ServiceRouter.instance.getService(
                SafeModeApi::class.java
            )
            val exception: Exception? = if (e == null) null else e as? Exception
            safeModeApi?.handleReactPushExceptionAsync(exception, null)
        }

        override fun onBeginLoadingPlugins(
            pluginBundles: MutableList<String>,
            result: BundleDownloadManager.DownloadResult?,
            isSuccess: Boolean
        ) {
            ReactPush.logger.info("$tag - Begin loading plugins: ${TextUtils.join(", ", pluginBundles)}")
        }

        override fun onFirstLoad() {
            LoadLogger.appendAndLog(StringBuilder("$tag - onFirstLoad: "), bundleName, ReactPush.logger)
        }

        override fun onEndLoading() {
            LoadLogger.appendAndLog(StringBuilder("$tag - onEndLoading: "), bundleName, ReactPush.logger)
        }

    }

    companion object {
        const val NAME = "GABundleManager"
    }
}
