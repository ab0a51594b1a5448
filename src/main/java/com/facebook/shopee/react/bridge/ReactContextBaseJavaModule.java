/*
 * Both constructors pass straight to React Native's ReactContextBaseJavaModule, so subclasses keep
 * its context handling and fit wherever React Native expects that base.
 */
package com.facebook.shopee.react.bridge;

/**
 * The fork's base of native modules that keep their React context.
 */
public abstract class ReactContextBaseJavaModule extends com.facebook.react.bridge.ReactContextBaseJavaModule {
    public ReactContextBaseJavaModule() {
        super();
    }

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }
}
