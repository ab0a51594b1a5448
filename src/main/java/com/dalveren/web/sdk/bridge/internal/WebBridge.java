/*
 * Connects a WebView to named modules. The constructor exposes this object to JavaScript; call()
 * moves to the main thread, and dispatch() looks up the module, parses the JSON into its request
 * class, binds this bridge and the callback id, then invokes the module. When the module answers,
 * onResponse builds a script that calls the page's onResponse with the id and the answer as a JSON
 * string. destroy() tears the modules down and removes the interface.
 */
package com.dalveren.web.sdk.bridge.internal;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * The JS bridge of one WebView: pages call {@code window.WebBridge.call(module, json, callbackId)};
 * the named module gets the parsed request on the main thread, and its response is handed back to
 * the page through {@code window.WebBridge.onResponse(callbackId, json)}.
 */
public class WebBridge implements WebBridgeModule.ResponseSink {

    public static final String JS_INTERFACE_NAME = "WebBridge";

    private static final Gson GSON = new Gson();

    private final WebView webView;

    /**
     * LinkedHashMap keeps registration order, so destroy() calls onDestroy in that order. The map
     * is not synchronized, so registration should stay on the main thread, where dispatch already
     * runs.
     */
    private final Map<String, WebBridgeModule<?, ?>> modules = new LinkedHashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WebBridge(@NotNull WebView webView) {
        this.webView = webView;
        // Only @JavascriptInterface methods, here just call, become visible to page scripts.
        webView.addJavascriptInterface(this, JS_INTERFACE_NAME);
    }

    public void registerPackage(@NotNull WebBridgePackage webBridgePackage) {
        registerModules(webBridgePackage.getModules());
    }

    /** A later module with the same name replaces the earlier one. */
    public void registerModules(List<WebBridgeModule<?, ?>> list) {
        if (list == null) {
            return;
        }
        for (WebBridgeModule<?, ?> module : list) {
            modules.put(module.getModuleName(), module);
        }
    }

    public WebBridgeModule<?, ?> getModule(String name) {
        return modules.get(name);
    }

    @JavascriptInterface
    public void call(final String moduleName, final String data, final String callbackId) {
        // WebView calls JS interface methods on its own background thread; posting moves the work
        // to the main thread, and dispatch's return value is dropped there.
        mainHandler.post(() -> dispatch(moduleName, data, callbackId));
    }

    /** Runs a call; false when no module has that name or the data cannot be parsed. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean dispatch(String moduleName, String data, String callbackId) {
        WebBridgeModule module = modules.get(moduleName);
        if (module == null) {
            return false;
        }
        Object request;
        try {
            // A null data string gives a null request instead of failing.
            request = data == null ? null : GSON.fromJson(data, module.getRequestClass());
        } catch (JsonParseException e) {
            return false;
        }
        // Binding must come first: a module that answers synchronously inside onBridgeCalled needs
        // the sink and id already set.
        module.bindCall(this, callbackId);
        module.onBridgeCalled(request);
        return true;
    }

    @Override
    public void onResponse(@NotNull WebBridgeModule<?, ?> module, String callbackId, Object response) {
        // The guard makes the script do nothing on pages without the handler. For example,
        // callbackId 7 and a response object with ok true give onResponse("7","{\"ok\":true}"):
        // the inner toJson makes JSON text, and the outer one turns it into a JS string literal.
        String js = "window." + JS_INTERFACE_NAME + " && window." + JS_INTERFACE_NAME + ".onResponse && window."
                + JS_INTERFACE_NAME + ".onResponse(" + GSON.toJson(callbackId) + "," + GSON.toJson(GSON.toJson(response)) + ")";
        webView.evaluateJavascript(js, null);
    }

    public void destroy() {
        for (WebBridgeModule<?, ?> module : modules.values()) {
            module.onDestroy();
        }
        // Calls that were posted before destroy and run after it find no module, so dispatch
        // returns false.
        modules.clear();
        webView.removeJavascriptInterface(JS_INTERFACE_NAME);
    }
}
