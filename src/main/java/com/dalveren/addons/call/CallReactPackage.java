package com.dalveren.addons.call;

import android.view.View;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ViewManager;
import com.dalveren.addons.call.bridge.react.RNCallModule;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

/**
 * Registers the call addon with React Native: one native module backed by the addon's handler and
 * no view managers.
 */
public final class CallReactPackage implements ReactPackage {
    public final CallAddon addon;

    public CallReactPackage(CallAddon addon) {
        this.addon = addon;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        // The handler is read from the addon each time modules are created, so a package built
        // before the handler is set picks it up later.
        return CollectionsKt.listOf(new RNCallModule(reactApplicationContext, addon.handler));
    }

    @Override
    public List<ViewManager> createViewManagers(
            ReactApplicationContext reactApplicationContext) {
        // This package contributes no native views, only a module.
        return EmptyList.INSTANCE;
    }
}
