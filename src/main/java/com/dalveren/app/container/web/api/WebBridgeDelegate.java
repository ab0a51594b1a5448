/*
 * A single method that puts a bridge on a WebView and returns it; WebPageServiceImpl's delegate
 * builds a new bridge on every attach call.
 */
package com.dalveren.app.container.web.api;

import android.webkit.WebView;

import com.dalveren.web.sdk.bridge.internal.WebBridge;

import org.jetbrains.annotations.NotNull;

/**
 * Builds the JS bridge of one activity's WebView from the packages registered on the web page
 * service.
 */
public interface WebBridgeDelegate {

    @NotNull
    WebBridge attach(@NotNull WebView webView);
}
