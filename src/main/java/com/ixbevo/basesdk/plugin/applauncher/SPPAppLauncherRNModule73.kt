package com.ixbevo.basesdk.plugin.applauncher

import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.facebook.shopee.react.bridge.ReactApplicationContext
import com.facebook.shopee.react.bridge.UiThreadUtil
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import com.dalveren.react.sdk.activity.ReactActivityHost
import com.dalveren.react.sdk.bridge.modules.base.ActivityResultHelper
import com.dalveren.react.sdkv2.bridge.modules.base.ReactBaseActivityResultModule
import com.dalveren.react.sdk.util.GsonUtils
import com.ixbevo.basesdk.util.Logger2
import com.ixbevo.network.gateway.util.GsonFactory
import java.lang.ref.WeakReference

/**
 * Same module built against the alternate React bridge packages; it registers under the same name,
 * so only one of the two should be loaded at a time.
 */
@ReactModule(name = SPPAppLauncherRNModule73.NAME)
class SPPAppLauncherRNModule73(context: ReactApplicationContext) :
    ReactBaseActivityResultModule<ActivityResultHelper>(context) {

    private val contextReference: WeakReference<ReactApplicationContext> = WeakReference(context)

    override fun getName(): String {
        return NAME
    }

    override fun initHelper(activity: ReactActivityHost?): ActivityResultHelper {
        return ActivityResultHelper()
    }

    private fun resolveError(promise: Promise, message: String?) {
        promise.resolve(
            GsonFactory.getGson().toJson(
                AppLauncherResponse(
                    status = 1,
                    message = message,
                    result = LaunchResult.Failed.value
                )
            )
        )
    }

    @ReactMethod
    fun launchShopeePayApp(jsonData: String?, promise: Promise) {
        // Parsing and launching run on the UI thread because the launcher touches the current
        // activity and posts work to the main handler.
        UiThreadUtil.runOnUiThread {
            try {
                val request = GsonUtils.GSON.fromJson(jsonData, AppLauncherRequest::class.java)
                val contextReference = this.contextReference
                val requestId = request?.requestId
                // Notifies JS when the installation drawer is closed
                val onDrawerClose = request?.let {
                    // A listener is built only when the request carries a requestId, so JS can
                    // match the close event to its call; without one no event is sent.
                    requestId?.let { nonNullRequestId ->
                        return@let fun() {
                            val reactContext = contextReference.get() ?: return
                            reactContext.getJSModule<RCTDeviceEventEmitter>(RCTDeviceEventEmitter::class.java)
                                ?.emit(
                                    "didReceiveAppEvent",
                                    GsonUtils.GSON.toJson(
                                        mapOf(
                                            "type" to "spp_app_launcher_drawer_closed",
                                            "data" to mapOf("requestId" to nonNullRequestId),
                                        )
                                    )
                                )
                        }
                    }
                }
                val callback: (AppLauncherResponse) -> Unit = { result ->
                    promise.resolve(GsonFactory.getGson().toJson(result))
                }
                AppLauncher2.launchApp(currentActivity, request, onDrawerClose, callback)
            } catch (e: Exception) {
                Logger2.error(NAME, "launchShopeePayApp failed", e)
                // Malformed JSON or any launch exception still settles the promise, so the JS
                // caller never hangs.
                resolveError(promise, e.message ?: "Unknown error")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppLauncher.pendingCallbacks.remove(requestCode)?.second?.invoke()
    }

    override fun onNewIntent(intent: Intent?) {}

    override fun onHostDestroy() {
        // Drop pending callbacks bound to the current activity
        val currentActivity = currentActivity
        // Entries bound to the destroyed host activity are dropped so their callbacks cannot fire
        // later.
        AppLauncher.pendingCallbacks.entries.removeAll { it.value.first.get() == currentActivity }
        super.onHostDestroy()
    }

    companion object {
        const val NAME = "SPPAppLauncher"
    }
}
