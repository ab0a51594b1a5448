package com.dalveren.addon.wacodelistener;

import com.facebook.react.bridge.NativeModule;
import com.facebook.shopee.react.ReactPackage;
import com.facebook.shopee.react.bridge.ReactApplicationContext;
import com.facebook.shopee.react.uimanager.ViewManager;
import com.dalveren.addon.wacodelistener.bridge.react.RnWaCodeListenerModuleV2;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Second-bridge variant of the listener package, using the V2 module.
 */
public final class WaCodeReactPackageV2 implements ReactPackage {
    @NotNull
    @Override
    public List<ViewManager<?, ?>> createViewManagers(@NotNull ReactApplicationContext reactApplicationContext) {
        return CollectionsKt.emptyList();
    }

    @NotNull
    @Override
    public List<NativeModule> createNativeModules(@NotNull ReactApplicationContext reactContext) {
        return CollectionsKt.listOf(new RnWaCodeListenerModuleV2(reactContext));
    }

    @Override
    public NativeModule getModule(String name, ReactApplicationContext reactContext) {
        // Looks up a module by name through the bridge helper.
        return ReactPackage.super.getModule(name, reactContext);
    }
}
