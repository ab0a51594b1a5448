/*
 * Gson fills the private fields from the page's JSON; absent keys leave count at 0 and data null.
 */
package com.dalveren.web.sdk.bridge.protocol.navigation;

/** A page's request to close web pages: how many, and the JSON data handed to the page shown after. */
public class PopWebViewRequest {
    private String data;

    private int count;

    public String getData() {
        return data;
    }

    public int getCount() {
        return count;
    }
}
