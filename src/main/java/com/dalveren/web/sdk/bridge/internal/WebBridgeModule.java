package com.dalveren.web.sdk.bridge.internal;

import android.content.Context;

import com.google.gson.Gson;

/**
 * One call a web page can make through the JS bridge, under its module name. The bridge hands
 * the module the page's request parsed into the request type; the module answers through
 * sendResponse, which goes back to the page as JSON.
 */
public abstract class WebBridgeModule<Req, Res> {
    private static final Gson GSON = new Gson();

    /** Where the answer to the call being served goes. */
    public interface ResponseCallback {
        void onResponse(String responseJson);
    }

    private final Context context;
    private final Class<Req> requestClass;
    private final Class<Res> responseClass;
    private ResponseCallback responseCallback;

    public WebBridgeModule(Context context, Class<Req> requestClass, Class<Res> responseClass) {
        this.context = context;
        this.requestClass = requestClass;
        this.responseClass = responseClass;
    }

    public Context getContext() {
        return context;
    }

    public abstract String getModuleName();

    public abstract void onBridgeCalled(Req request);

    /** Called by the bridge with the page's request JSON; a null or empty one is handed on as null. */
    public void call(String requestJson, ResponseCallback callback) {
        this.responseCallback = callback;
        Req request = requestJson == null || requestJson.isEmpty() ? null : GSON.fromJson(requestJson, requestClass);
        onBridgeCalled(request);
    }

    public void sendResponse(Res response) {
        ResponseCallback callback = responseCallback;
        if (callback != null) {
            callback.onResponse(GSON.toJson(response));
        }
    }

    /** Called when the page that owns the module goes away. */
    public void onDestroy() {
    }
}
