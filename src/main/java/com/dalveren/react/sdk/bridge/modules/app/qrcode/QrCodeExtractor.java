/*
 * Gets the parsed request and answers by calling resolve on the callback, which turns the whole
 * DataResponse, error code included, into the JSON string the promise receives.
 */
package com.dalveren.react.sdk.bridge.modules.app.qrcode;

import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.dalveren.react.sdk.bridge.protocol.QRCodeExtractorRequest;
import com.dalveren.react.sdk.bridge.protocol.QRCodeExtractorResponse;

/**
 * Reads the QR codes of an image; the answer comes through the callback, possibly on another
 * thread.
 */
public interface QrCodeExtractor {
    void extractQrCode(QRCodeExtractorRequest request, BridgeCallback<DataResponse<QRCodeExtractorResponse>> callback);
}
