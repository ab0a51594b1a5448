package com.dalveren.web.sdk.bridge.internal;

/**
 * A web bridge package under the name the addons that provide their modules use.
 */
public abstract class WebBridgeProvider extends WebBridgePackage {
}
