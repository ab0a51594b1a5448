package com.dalveren.app.container.web.api;

/**
 * Marker type passed to setWebBridgeSetupProvider; it declares no methods.
 */
public interface WebBridgeSetupProvider {
}
