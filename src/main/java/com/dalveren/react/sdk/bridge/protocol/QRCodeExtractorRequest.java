/*
 * Gson fills url from the "url" key of QRCodeModule's JSON; a missing key leaves it null.
 */
package com.dalveren.react.sdk.bridge.protocol;

/**
 * A JS request to read the QR codes in the image at a URL.
 */
public class QRCodeExtractorRequest {
    private String url;

    public QRCodeExtractorRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
