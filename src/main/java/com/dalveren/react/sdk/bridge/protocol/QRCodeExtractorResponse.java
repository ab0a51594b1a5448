/*
 * Holds the decoded texts as a list that Gson writes under the "qrCodes" key; the list is kept as
 * given, not copied.
 */
package com.dalveren.react.sdk.bridge.protocol;

import java.util.List;

/**
 * The QR code texts found in an image.
 */
public class QRCodeExtractorResponse {
    private final List<String> qrCodes;

    public QRCodeExtractorResponse(List<String> qrCodes) {
        this.qrCodes = qrCodes;
    }

    public List<String> getQrCodes() {
        return qrCodes;
    }
}
