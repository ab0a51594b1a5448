package com.dalveren.addon.wacodelistener;

import android.view.View;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ViewManager;
import com.dalveren.addon.wacodelistener.bridge.react.RnWaCodeListenerModule;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * React package exposing the WhatsApp code listener module and no view managers.
 */
public final class WaCodeReactPackage implements ReactPackage {
    @NotNull
    @Override
    public List<ViewManager> createViewManagers(@NotNull ReactApplicationContext reactApplicationContext) {
        // No custom views are registered, so an empty list is returned.
        return CollectionsKt.emptyList();
    }

    @NotNull
    @Override
    public List<NativeModule> createNativeModules(@NotNull ReactApplicationContext reactContext) {
        return CollectionsKt.listOf(new RnWaCodeListenerModule(reactContext));
    }
}
