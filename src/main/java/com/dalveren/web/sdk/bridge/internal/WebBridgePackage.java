package com.dalveren.web.sdk.bridge.internal;

/**
 * A set of web bridge modules that a part offers to web pages.
 */
public abstract class WebBridgePackage {
}
