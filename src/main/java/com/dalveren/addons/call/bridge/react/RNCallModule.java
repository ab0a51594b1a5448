/*
 * Bridges a JavaScript call into the shared call path: the JSON string is turned into a
 * CallRequest, CallResults.makeCall runs it with the handler and the current activity, and
 * BridgeCallback resolves the promise with the AddonResult it gives back.
 */
package com.dalveren.addons.call.bridge.react;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.addon.common.AddonResult;
import com.dalveren.addon.common.JsonModel;
import com.dalveren.addons.call.CallHandler;
import com.dalveren.addons.call.bridge.CallResults;
import com.dalveren.addons.call.proto.CallRequest;
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback;

/**
 * The "GACall" module of the stock runtime: call({phoneNumber}) opens the dialer and resolves an
 * AddonResult.
 */
@ReactModule(name = RNCallModule.NAME)
public class RNCallModule extends ReactContextBaseJavaModule {
    /**
     * JavaScript finds the module by this name, which the forked runtime's module shares, so
     * scripts call the same name on both.
     */
    public static final String NAME = "GACall";

    private final CallHandler handler;

    public RNCallModule(ReactApplicationContext reactContext, CallHandler handler) {
        super(reactContext);
        this.handler = handler;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void call(String params, Promise promise) {
        // getCurrentActivity can be null when no activity is attached, and CallResults receives it
        // as it is.
        CallRequest request = JsonModel.fromJson(params, CallRequest.class);
        new BridgeCallback<AddonResult<JsonModel>>(promise).resolve(CallResults.makeCall(handler, getCurrentActivity(), request));
    }
}
