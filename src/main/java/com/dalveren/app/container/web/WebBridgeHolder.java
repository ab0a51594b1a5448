package com.dalveren.app.container.web;

import com.dalveren.web.sdk.bridge.internal.WebBridge;

/**
 * Whoever will be assigned to be webview bridge should implement this interface.
 */
public interface WebBridgeHolder {

    /**
     * Get webview JS Bridge.
     */
    WebBridge getBridge();
}
