package com.dalveren.app.container.web.api;

/**
 * The bridge packages a part contributes to web pages; registered on the web page service.
 */
public interface WebBridgePackageProvider extends ActivityWebBridgePackageProvider {
}
