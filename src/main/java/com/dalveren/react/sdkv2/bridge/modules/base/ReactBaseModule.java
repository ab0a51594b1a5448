/*
 * A native module base whose subclasses build a ReactModuleHelper for a given host activity; the
 * class itself only hands the context to its parent.
 */
package com.dalveren.react.sdkv2.bridge.modules.base;

import com.dalveren.react.sdk.activity.ReactHostActivity;
import com.dalveren.react.sdk.bridge.modules.base.ReactModuleHelper;
import com.facebook.shopee.react.bridge.ReactApplicationContext;
import com.facebook.shopee.react.bridge.ReactContextBaseJavaModule;

/**
 * The fork's base of native modules that do their work through a helper made for the host
 * activity by initHelper.
 */
public abstract class ReactBaseModule<T extends ReactModuleHelper> extends ReactContextBaseJavaModule {

    public ReactBaseModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Each subclass decides how the helper is built, and callers get the helper type T back.
     */
    public abstract T initHelper(ReactHostActivity activity);
}
