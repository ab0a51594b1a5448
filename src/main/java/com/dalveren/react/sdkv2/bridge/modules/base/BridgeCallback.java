/*
 * Turns a result of any type into JSON with one shared Gson and resolves the wrapped promise with
 * that string; it never rejects.
 */
package com.dalveren.react.sdkv2.bridge.modules.base;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;

/**
 * Resolves a React Native promise with a result as JSON.
 */
public class BridgeCallback<T> {
    private static final Gson GSON = new Gson();

    private final Promise promise;

    public BridgeCallback(Promise promise) {
        this.promise = promise;
    }

    public void resolve(T result) {
        // A null result resolves with the text null.
        promise.resolve(GSON.toJson(result));
    }

    /** Same as resolve. */
    public void respond(T result) {
        resolve(result);
    }
}
