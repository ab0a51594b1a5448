/*
 * Base of every bridge module: subclasses name the module and handle a typed request, while the
 * base keeps the request and response classes plus the sink and callback id of the call being
 * served. A caller binds a sink with bindCall and then calls onBridgeCalled; the module answers
 * with sendResponse. call() runs the same cycle from a JSON string without a WebView and delivers
 * the answer as JSON to a ResponseCallback.
 */
package com.dalveren.web.sdk.bridge.internal;

import android.content.Context;

import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;

/**
 * One web bridge call target: a page calls it by its module name with a JSON request of type
 * {@code Req}; the module answers through {@link #sendResponse}.
 */
public abstract class WebBridgeModule<Req, Resp> {

    private static final Gson GSON = new Gson();

    /** Where the JSON answer of a call made through {@link #call(String, ResponseCallback)} goes. */
    public interface ResponseCallback {
        void onResponse(String responseJson);
    }

    /** Where a response of the current call goes. */
    public interface ResponseSink {
        void onResponse(@NotNull WebBridgeModule<?, ?> module, String callbackId, Object response);
    }

    private final Context context;

    private final Class<Req> requestClass;

    private final Class<Resp> responseClass;

    /**
     * Only one sink and callbackId are held: binding a new call replaces them, so a response sent
     * later goes under the newest id.
     */
    private ResponseSink sink;

    private String callbackId;

    public WebBridgeModule(Context context, Class<Req> requestClass, Class<Resp> responseClass) {
        this.context = context;
        this.requestClass = requestClass;
        this.responseClass = responseClass;
    }

    public Context getContext() {
        return context;
    }

    public Class<Req> getRequestClass() {
        return requestClass;
    }

    public Class<Resp> getResponseClass() {
        return responseClass;
    }

    /** The name pages call this module by. */
    @NotNull
    public abstract String getModuleName();

    public abstract void onBridgeCalled(Req request);

    /** Called when the page that owns the module goes away. */
    public void onDestroy() {
    }

    /** Binds the call about to be made: its response goes to {@code sink} under {@code callbackId}. */
    public void bindCall(ResponseSink sink, String callbackId) {
        this.sink = sink;
        this.callbackId = callbackId;
    }

    public void sendResponse(Resp response) {
        // The sink is read into a local once; with no call bound yet, the response is dropped.
        ResponseSink current = sink;
        if (current != null) {
            current.onResponse(this, callbackId, response);
        }
    }

    /** Serves one call from its request JSON; a null or empty one is handed on as null. */
    public void call(String requestJson, ResponseCallback callback) {
        // The id is null because the callback, not a page, receives the answer; this replaces any
        // sink a WebBridge had bound.
        bindCall((module, id, response) -> callback.onResponse(GSON.toJson(response)), null);
        // Unlike WebBridge.dispatch, this also treats the empty string as no request.
        Req request = requestJson == null || requestJson.isEmpty() ? null : GSON.fromJson(requestJson, requestClass);
        onBridgeCalled(request);
    }
}
