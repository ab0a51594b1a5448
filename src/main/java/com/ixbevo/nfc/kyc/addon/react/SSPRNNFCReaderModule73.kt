package com.ixbevo.nfc.kyc.addon.react

import android.app.Activity
import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.facebook.shopee.react.bridge.ReactApplicationContext
import com.zenrador.ekyc.nfc.build_in.model.ResultCode
import com.dalveren.addon.common.AddonResult
import com.dalveren.addon.commonerrorhandler.impl.JsonFactory
import com.dalveren.navigator.json.JsonSerializer
import com.dalveren.react.sdk.activity.ActivityHolder
import com.dalveren.react.sdk.bridge.modules.base.ActivityResultHelper
import com.dalveren.react.sdkv2.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdkv2.bridge.modules.base.ReactBaseActivityResultModule
import com.dalveren.react.sdk.util.GsonUtils
import com.ixbevo.nfc.kyc.addon.NfcKycDelegate
import com.ixbevo.nfc.kyc.addon.ReadCallback
import com.ixbevo.nfc.kyc.addon.proto.DetectNfcResponse
import com.ixbevo.nfc.kyc.addon.proto.ReadICCardInfoRequest
import com.ixbevo.nfc.kyc.addon.proto.ReadICCardInfoResponse
import com.facebook.react.modules.core.DeviceEventManagerModule
import java.lang.ref.WeakReference

@ReactModule(name = SSPRNNFCReaderModule73.NAME)
class SSPRNNFCReaderModule73(
    reactContext: ReactApplicationContext,
    private val mProvider: NfcKycDelegate
) : ReactBaseActivityResultModule<ActivityResultHelper>(reactContext) {

    /**
     * Set only by readICCardInfo. Lifecycle callbacks act only while this still points at the
     * current activity.
     */
    private var activityRef: WeakReference<Activity>? = null

    /**
     * This is false until a read has been requested, and false after the activity changes, so
     * lifecycle events for other activities never reach the delegate.
     */
    private fun isActivityValid(): Boolean =
        currentActivity != null && activityRef?.get() == currentActivity

    @ReactMethod
    fun detectNFCAvailable(promise: Promise) {
        val activity = currentActivity
        if (activity == null) {
            promise.resolve(JsonSerializer.toJson(AddonResult.error<Any>(2001, "Activity is null")))
            return
        }
        val nfcCheckResult = mProvider.checkNfcStatus(activity)
        if (nfcCheckResult == ResultCode.NFC_IS_AVAILABLE) {
            promise.resolve(JsonSerializer.toJson(AddonResult.success(DetectNfcResponse(detectNFCAvailable = true))))
        } else {
            // Maps the NFC status to bridge codes: 2 means no NFC hardware, 11 means NFC is off,
            // and 7 covers any other status.
            val errorCode = when (nfcCheckResult) {
                ResultCode.ERROR_CODE_UN_SUPPORT_NFC -> 2
                ResultCode.NFC_IS_OFF -> 11
                else -> 7
            }
            promise.resolve(JsonSerializer.toJson(AddonResult.error<Any>(errorCode, "")))
        }
    }

    override fun initHelper(holder: ActivityHolder?) = ActivityResultHelper()

    /**
     * Pausing tears down the delegate's NFC session, and resuming rebuilds it, but only for the
     * activity that started a read.
     */
    override fun onHostPause() {
        super.onHostPause()
        if (isActivityValid()) {
            mProvider.onDestroy(currentActivity!!)
        }
    }

    override fun onHostResume() {
        super.onHostResume()
        if (isActivityValid()) {
            mProvider.onCreate(currentActivity!!)
        }
    }

    /**
     * Delivered NFC intents arrive through onNewIntent and are forwarded to the delegate, not
     * through onActivityResult.
     */
    override fun onNewIntent(intent: Intent?) {
        if (isActivityValid()) {
            mProvider.onActivityResult(currentActivity!!, intent)
        }
    }

    /**
     * Left empty because results come in through onNewIntent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun getName() = NAME

    @ReactMethod
    fun readICCardInfo(reactTag: Int, json: String?, promise: Promise) {
        val cb = BridgeCallback<AddonResult<ReadICCardInfoResponse>>(promise)
        val activity = currentActivity
        if (activity == null) {
            cb.resolve(AddonResult.error(2001, "Activity is null"))
            return
        }
        // The reference is stored before the tag check, so even a rejected call makes this
        // activity the one that lifecycle events are forwarded for.
        activityRef = WeakReference(activity)
        if (!isMatchingReactTag(reactTag)) {
            cb.resolve(AddonResult.error(2002, "reactTag not match"))
            return
        }
        try {
            val req = GsonUtils.GSON.fromJson(json, ReadICCardInfoRequest::class.java)
            // If the JSON parses to null, the promise is resolved with an error.
            if (req != null) {
                mProvider.readICCard(activity, req, ReadICCardInfoCallbackV2(cb, this))
            } else {
                cb.resolve(AddonResult.error(2003, "Request is null"))
            }
        } catch (e: Exception) {
            // Only exceptions thrown synchronously while parsing or starting the read land here.
            // Later failures come through ReadCallback.onError.
            cb.resolve(AddonResult.error(2003, e.message ?: ""))
        }
    }

    /**
     * Each ReadCallback method resolves the same bridge promise, except onCancel, which sends an
     * event and leaves the promise pending.
     */
    private class ReadICCardInfoCallbackV2(
        private val callback: BridgeCallback<AddonResult<ReadICCardInfoResponse>>,
        private val module: SSPRNNFCReaderModule73
    ) : ReadCallback {
        override fun onSuccess(cardData: String) {
            callback.resolve(AddonResult.success(ReadICCardInfoResponse(cardInfo = cardData)))
        }

        override fun onError(errorCode: Int, errorMessage: String) {
            callback.resolve(AddonResult.error(errorCode, errorMessage))
        }

        // Tells the JS side that the card is being read.
        override fun onCancel() {
            // The payload is sent as a JSON string on the shared "didReceiveAppEvent" channel, and
            // JS tells it apart by the "type" field.
            module.reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(
                "didReceiveAppEvent",
                JsonFactory.createPayload(
                    "type",
                    "SPPNFCReader_readICCardInfo_onReading"
                ).toString()
            )
        }
    }

    /**
     * Kept internal so the nested callback class can reach the JS event emitter.
     */
    internal val reactContext = reactContext

    companion object {
        /**
         * This matches SSPRNNFCReaderModule.NAME, so JS code uses the same module name with either
         * class.
         */
        const val NAME = "SPPNFCReader"
    }
}
