/*
 * Fixes the module name and request type for page-close calls. Subclasses supply onBridgeCalled,
 * and because the response type is Object, any value may be sent back.
 */
package com.dalveren.web.sdk.bridge.module.navigation;

import android.content.Context;

import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;
import com.dalveren.web.sdk.bridge.protocol.navigation.PopWebViewRequest;

/** The web bridge module a page calls to close itself ("popWebView"); its host screen serves the call. */
public abstract class PopWebViewModule extends WebBridgeModule<PopWebViewRequest, Object> {

    public PopWebViewModule(Context context) {
        super(context, PopWebViewRequest.class, Object.class);
    }

    @Override
    public String getModuleName() {
        // Pages address the module by exactly this string; for any other spelling,
        // WebBridge.dispatch returns false.
        return "popWebView";
    }
}
