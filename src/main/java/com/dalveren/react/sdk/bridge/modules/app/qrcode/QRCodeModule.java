/*
 * Parses the JSON params into a QRCodeExtractorRequest with Gson. It then passes the request to
 * the injected QrCodeExtractor along with a BridgeCallback around the promise, which the extractor
 * resolves later.
 */
package com.dalveren.react.sdk.bridge.modules.app.qrcode;

import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback;
import com.dalveren.react.sdk.bridge.protocol.QRCodeExtractorRequest;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;

/**
 * JS's QR code reader: extractQrCode takes the request as JSON ({"url": ...}) and resolves the
 * promise with the extractor's DataResponse as JSON.
 */
public class QRCodeModule extends ReactContextBaseJavaModule {
    public static final String NAME = "GAQRCode";

    private static final Gson GSON = new Gson();

    public final QrCodeExtractor extractor;

    public QRCodeModule(ReactApplicationContext reactContext, QrCodeExtractor extractor) {
        super(reactContext);
        this.extractor = extractor;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void extractQrCode(String params, Promise promise) {
        // Malformed JSON makes Gson throw before the extractor is reached, so this method leaves
        // the promise unresolved. Null params yield a null request, and an object without "url"
        // yields a request whose url is null.
        extractor.extractQrCode(GSON.fromJson(params, QRCodeExtractorRequest.class), new BridgeCallback<>(promise));
    }
}
