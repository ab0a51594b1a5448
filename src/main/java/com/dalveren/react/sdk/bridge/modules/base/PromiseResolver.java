/*
 * Turns a result into JSON with one shared Gson and hands the string to promise.resolve; there is
 * no reject path.
 */
package com.dalveren.react.sdk.bridge.modules.base;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;

/**
 * Resolves a React Native promise with a result as JSON.
 */
public class PromiseResolver<T> {
    private static final Gson GSON = new Gson();

    private final Promise promise;

    public PromiseResolver(Promise promise) {
        this.promise = promise;
    }

    public void resolve(T result) {
        // A null result gives the string "null".
        promise.resolve(GSON.toJson(result));
    }
}
