/*
 * Adapts the older sdk's activity-result module base to the fork's context type; the constructor
 * only passes the context up, so all behaviour comes from the parent class.
 */
package com.dalveren.react.sdkv2.bridge.modules.base;

import com.dalveren.react.sdk.bridge.modules.base.ReactModuleHelper;
import com.facebook.shopee.react.bridge.ReactApplicationContext;

/**
 * The fork's module base that follows its host; the fork's context is one of React Native's, so
 * it is the plain base made with the fork's context.
 */
public abstract class ReactBaseActivityResultModule<T extends ReactModuleHelper>
        extends com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule<T> {

    public ReactBaseActivityResultModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }
}
