/*
 * Has no setter; Gson fills text from the "text" key and leaves it null when the key is absent.
 */
package com.dalveren.react.sdk.bridge.protocol.progress;

/**
 * Parameters of a show-loading call from JS: the text shown beside the spinner, if any.
 */
public class ProgressRequest {
    private String text;

    public String getText() {
        return text;
    }
}
