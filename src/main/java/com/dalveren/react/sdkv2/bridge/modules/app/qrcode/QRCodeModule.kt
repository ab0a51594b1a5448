/*
 * Lets JavaScript ask the extractor given at construction to read QR codes: the request arrives as
 * JSON text and the answer goes back through the promise.
 */
package com.dalveren.react.sdkv2.bridge.modules.app.qrcode

import com.dalveren.react.sdk.bridge.modules.app.qrcode.QrCodeExtractor
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdk.bridge.protocol.QRCodeExtractorRequest
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import com.facebook.shopee.react.bridge.ReactApplicationContext
import com.facebook.shopee.react.bridge.ReactContextBaseJavaModule
import com.google.gson.Gson

/**
 * The fork's "GAQRCode" module: extractQrCode takes the request as JSON and resolves the promise
 * with the extractor's answer, as the stock module does.
 */
class QRCodeModule(context: ReactApplicationContext, val extractor: QrCodeExtractor) : ReactContextBaseJavaModule(context) {
    override fun getName(): String = "GAQRCode"

    @ReactMethod
    fun extractQrCode(params: String, promise: Promise) {
        // Malformed JSON makes Gson throw before the extractor runs; the promise is wrapped in the
        // older sdk package's BridgeCallback.
        extractor.extractQrCode(Gson().fromJson(params, QRCodeExtractorRequest::class.java), BridgeCallback(promise))
    }
}
