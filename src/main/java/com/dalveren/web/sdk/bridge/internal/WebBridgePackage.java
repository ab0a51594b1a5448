package com.dalveren.web.sdk.bridge.internal;

import java.util.List;

/**
 * A set of web bridge modules registered together with a page's bridge.
 */
public abstract class WebBridgePackage {
    public abstract List<WebBridgeModule<?, ?>> getModules();
}
