package com.dalveren.app.container.web.api;

import org.jetbrains.annotations.NotNull;

/**
 * Registers the app's web bridge packages on the web page service once it is set on it.
 */
public interface WebBridgeSetupProvider {

    void setupWebBridges(@NotNull WebPageService webPage);
}
