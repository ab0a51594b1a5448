/*
 * React Native module that answers getId and getToken by running the shared FirebaseIdResults
 * helpers and resolving the promise with the result. It builds on the compat base class, so one
 * implementation serves both runtimes.
 */
package com.dalveren.addon.firebaseid.bridge.react;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.addon.firebaseid.FirebaseIdService;
import com.dalveren.addon.firebaseid.bridge.FirebaseIdResults;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.rncompat.compat.CompatReactContext;
import com.dalveren.rncompat.compat.CompatReactContextBaseJavaModule;

/**
 * The "GAFirebaseInstanceID" module, on both runtimes: getId and getToken resolve an AddonResult.
 */
@ReactModule(name = RNFirebaseInstanceIdModule.NAME)
public class RNFirebaseInstanceIdModule extends CompatReactContextBaseJavaModule {
    /**
     * Both getName and the ReactModule annotation read this constant, so changing it renames the
     * module for JavaScript callers.
     */
    public static final String NAME = "GAFirebaseInstanceID";

    private final FirebaseIdService service;

    public RNFirebaseInstanceIdModule(CompatReactContext reactContext, FirebaseIdService service) {
        super(reactContext);
        this.service = service;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void getId(Promise promise) {
        // The service is called before resolve; a failure arrives as an error 1 result passed to
        // resolve, not as a thrown exception.
        new PromiseResolver<>(promise).resolve(FirebaseIdResults.id(service));
    }

    @ReactMethod
    public void getToken(Promise promise) {
        new PromiseResolver<>(promise).resolve(FirebaseIdResults.token(service));
    }
}
