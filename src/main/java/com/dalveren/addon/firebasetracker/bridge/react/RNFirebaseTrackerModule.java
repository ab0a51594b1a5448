/*
 * Stock-runtime React Native module that forwards host lifecycle events to a
 * FirebaseTrackerReactModule helper and turns JSON event requests into service.logEvent calls. The
 * constructor registers the module as a lifecycle listener, so resume, pause and destroy reach the
 * helper. The parsing lives in a static method that RNFirebaseTrackerModuleV2 also calls, so both
 * runtimes accept the same request format.
 */
package com.dalveren.addon.firebasetracker.bridge.react;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.addon.common.AddonResult;
import com.dalveren.addon.common.JsonModel;
import com.dalveren.addon.firebasetracker.FirebaseTrackerService;
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback;
import com.dalveren.react.sdk.util.GsonUtils;

import java.util.Map;

/**
 * The "GAFirebaseTracker" module of the stock runtime: host resumes go to the tracker through
 * FirebaseTrackerReactModule; logEvent({name, params}) logs an event with string parameters.
 */
@ReactModule(name = RNFirebaseTrackerModule.NAME)
public class RNFirebaseTrackerModule extends ReactContextBaseJavaModule implements LifecycleEventListener {
    public static final String NAME = "GAFirebaseTracker";

    private final FirebaseTrackerService service;
    private final FirebaseTrackerReactModule helper;

    public RNFirebaseTrackerModule(ReactApplicationContext reactContext, FirebaseTrackerService service) {
        super(reactContext);
        this.service = service;
        // The helper receives a method reference, not an activity, so each time it calls the
        // reference it gets the activity that is current at that moment.
        this.helper = new FirebaseTrackerReactModule(this::getCurrentActivity, service);
        reactContext.addLifecycleEventListener(this);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void logEvent(String params, Promise promise) {
        new BridgeCallback<AddonResult<JsonModel>>(promise).resolve(logEvent(service, params));
    }

    /** Error 1 when the request names no event. */
    static AddonResult<JsonModel> logEvent(FirebaseTrackerService service, String params) {
        // Gson gives null for null or empty input, and the null check below turns that into error
        // 1.
        JsonObject request = GsonUtils.GSON.fromJson(params, JsonObject.class);
        String name = request != null && request.has("name") ? request.get("name").getAsString() : null;
        if (TextUtils.isEmpty(name)) {
            return AddonResult.error(1, "Event name is empty");
        }
        Bundle bundle = new Bundle();
        // Example: {"name":"buy","params":{"id":7,"tags":[1]}} gives a Bundle holding id="7" and
        // tags="[1]". A missing or non-object params field leaves the Bundle empty.
        if (request.has("params") && request.get("params").isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : request.getAsJsonObject("params").entrySet()) {
                // Primitives become their string form; objects, arrays and JSON null become their
                // JSON text.
                bundle.putString(entry.getKey(), entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : entry.getValue().toString());
            }
        }
        service.logEvent(name, bundle);
        return AddonResult.success();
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
