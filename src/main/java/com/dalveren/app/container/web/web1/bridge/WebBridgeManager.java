package com.dalveren.app.container.web.web1.bridge;

import com.dalveren.web.sdk.bridge.internal.WebBridge;
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage;

/**
 * The bridge host of a web page: packages added later (e.g. by a plugin loaded after the page
 * opened) are registered on the page's bridge.
 */
public final class WebBridgeManager {

    private final WebBridge bridge;

    public WebBridgeManager(WebBridge bridge) {
        this.bridge = bridge;
    }

    public void addPackage(WebBridgePackage webBridgePackage) {
        bridge.registerPackage(webBridgePackage);
    }
}
