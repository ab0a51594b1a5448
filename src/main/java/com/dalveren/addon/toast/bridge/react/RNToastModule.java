/*
 * Bridges a page's toast call to the native ToastHandler. The JSON argument is parsed into a
 * ToastRequest and checked, then handed to the handler with the React application context. The
 * outcome is resolved through the promise. Every path resolves and none rejects, so scripts read
 * success or failure from the result object.
 */
package com.dalveren.addon.toast.bridge.react;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.addon.common.AddonResult;
import com.dalveren.addon.common.JsonModel;
import com.dalveren.addon.toast.ToastHandler;
import com.dalveren.addon.toast.proto.ToastRequest;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;

/**
 * The "GAToast" module: show({message, iconType, delay}) hands the toast to the ToastHandler and
 * resolves success, or error 1 when no handler is there or the request has no message.
 */
@ReactModule(name = RNToastModule.NAME)
public class RNToastModule extends ReactContextBaseJavaModule {
    public static final String NAME = "GAToast";

    private final ReactApplicationContext reactContext;
    /**
     * May be null when the app supplies no handler. show checks it on every call rather than at
     * construction.
     */
    private final ToastHandler handler;

    public RNToastModule(ReactApplicationContext reactContext, ToastHandler handler) {
        super(reactContext);
        this.reactContext = reactContext;
        this.handler = handler;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void show(String params, Promise promise) {
        PromiseResolver<AddonResult<JsonModel>> resolver = new PromiseResolver<>(promise);
        ToastRequest request = JsonModel.fromJson(params, ToastRequest.class);
        // Checked in order, so a missing handler or an unparsed request stops before getMessage is
        // called. An empty message still passes; only null is refused.
        if (handler == null || request == null || request.getMessage() == null) {
            resolver.resolve(AddonResult.error(1, "Toast not shown"));
            return;
        }
        // The handler receives the React application context rather than an activity.
        handler.show(reactContext, request);
        // Resolves success as soon as the handler returns, without waiting for the toast to appear
        // or for its delay.
        resolver.resolve(AddonResult.success());
    }
}
