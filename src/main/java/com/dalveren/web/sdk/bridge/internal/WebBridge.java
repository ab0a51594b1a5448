package com.dalveren.web.sdk.bridge.internal;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A web page's JS bridge: holds the registered modules by name and hands each call to its module.
 */
public class WebBridge {
    private final Map<String, WebBridgeModule<?, ?>> modules = new LinkedHashMap<>();

    public void registerPackage(WebBridgePackage webBridgePackage) {
        for (WebBridgeModule<?, ?> module : webBridgePackage.getModules()) {
            modules.put(module.getModuleName(), module);
        }
    }

    /** Hands the call to the module of that name; false when no module has the name. */
    public boolean call(String moduleName, String requestJson, WebBridgeModule.ResponseCallback callback) {
        WebBridgeModule<?, ?> module = modules.get(moduleName);
        if (module == null) {
            return false;
        }
        module.call(requestJson, callback);
        return true;
    }

    public void onDestroy() {
        for (WebBridgeModule<?, ?> module : modules.values()) {
            module.onDestroy();
        }
        modules.clear();
    }
}
