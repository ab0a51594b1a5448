/*
 * Forked-runtime copy of the tracker module, built on that runtime's context and base classes.
 * Event parsing is delegated to RNFirebaseTrackerModule.logEvent, so both modules accept identical
 * requests, and lifecycle events go to a FirebaseTrackerReactModuleV2 helper.
 */
package com.dalveren.addon.firebasetracker.bridge.react;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.shopee.react.bridge.ReactApplicationContext;
import com.facebook.shopee.react.bridge.ReactContextBaseJavaModule;
import com.dalveren.addon.common.AddonResult;
import com.dalveren.addon.common.JsonModel;
import com.dalveren.addon.firebasetracker.FirebaseTrackerService;
import com.dalveren.react.sdkv2.bridge.modules.base.BridgeCallback;

/**
 * The "GAFirebaseTracker" module of the forked runtime, same as RNFirebaseTrackerModule.
 */
@ReactModule(name = RNFirebaseTrackerModuleV2.NAME)
public class RNFirebaseTrackerModuleV2 extends ReactContextBaseJavaModule implements LifecycleEventListener {
    /**
     * Same name as the stock module, so JavaScript code calls the module under the same name in
     * either runtime.
     */
    public static final String NAME = "GAFirebaseTracker";

    private final FirebaseTrackerService service;
    private final FirebaseTrackerReactModuleV2 helper;

    public RNFirebaseTrackerModuleV2(ReactApplicationContext reactContext, FirebaseTrackerService service) {
        super(reactContext);
        this.service = service;
        this.helper = new FirebaseTrackerReactModuleV2(this::getCurrentActivity, service);
        // Registers for host lifecycle events on construction, as the stock module does.
        reactContext.addLifecycleEventListener(this);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void logEvent(String params, Promise promise) {
        // Resolves through the V2 BridgeCallback; the AddonResult itself comes from the shared
        // static parser.
        new BridgeCallback<AddonResult<JsonModel>>(promise).resolve(RNFirebaseTrackerModule.logEvent(service, params));
    }

    @Override
    public void onHostResume() {
        helper.onResume();
    }

    @Override
    public void onHostPause() {
        helper.onPause();
    }

    @Override
    public void onHostDestroy() {
        helper.onDestroy();
    }
}
