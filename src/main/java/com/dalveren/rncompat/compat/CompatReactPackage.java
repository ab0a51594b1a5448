/*
 * Implements the package interface of both runtimes in one class: each runtime's factory wraps its
 * context and delegates to the compat-form abstract methods that subclasses fill. Native modules
 * share one list type, while view managers come from separate methods because each runtime has its
 * own ViewManager class.
 */
package com.dalveren.rncompat.compat;

import android.view.View;

import com.facebook.react.bridge.NativeModule;

import java.util.ArrayList;
import java.util.List;

/**
 * A package written once for both React Native runtimes: it is a package of the stock runtime and
 * of the fork, and hands each the modules made for the runtime's context in compat form.
 */
public abstract class CompatReactPackage implements com.facebook.react.ReactPackage, com.facebook.shopee.react.ReactPackage {

    /**
     * Each call receives a freshly built wrapper, though its instance key matches earlier wrappers
     * of the same context.
     */
    public abstract List<NativeModule> createNativeModules(CompatReactContext context);

    public abstract List<com.facebook.react.uimanager.ViewManager<View, com.facebook.react.uimanager.ReactShadowNode<?>>> createOldViewManagers(CompatReactContext context);

    public abstract List<com.facebook.shopee.react.uimanager.ViewManager<View, com.facebook.shopee.react.uimanager.ReactShadowNode<?>>> createNewViewManagers(CompatReactContext context);

    @Override
    public List<NativeModule> createNativeModules(com.facebook.react.bridge.ReactApplicationContext reactContext) {
        return createNativeModules(CompatReactContexts.wrap(reactContext));
    }

    @Override
    public List<com.facebook.react.uimanager.ViewManager> createViewManagers(com.facebook.react.bridge.ReactApplicationContext reactContext) {
        // Copying into an ArrayList turns the typed list into the raw ViewManager list that the
        // stock interface returns.
        return new ArrayList<>(createOldViewManagers(CompatReactContexts.wrap(reactContext)));
    }

    @Override
    public List<NativeModule> createNativeModules(com.facebook.shopee.react.bridge.ReactApplicationContext reactContext) {
        return createNativeModules(CompatReactContexts.wrap(reactContext));
    }

    @Override
    public List<? extends com.facebook.shopee.react.uimanager.ViewManager> createViewManagers(com.facebook.shopee.react.bridge.ReactApplicationContext reactContext) {
        // The fork's list type accepts the typed result as is, so no copy is made.
        return createNewViewManagers(CompatReactContexts.wrap(reactContext));
    }
}
