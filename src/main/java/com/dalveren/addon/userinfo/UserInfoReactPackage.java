package com.dalveren.addon.userinfo;

import android.view.View;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ViewManager;
import com.dalveren.addon.userinfo.bridge.react.RNUserInfoModule;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * React Native package exposing one native module and no view managers.
 */
public final class UserInfoReactPackage implements ReactPackage {
    @NotNull
    @Override
    public List<ViewManager> createViewManagers(@NotNull ReactApplicationContext reactApplicationContext) {
        // No custom views are registered, so an empty list is returned.
        return CollectionsKt.emptyList();
    }

    @NotNull
    @Override
    public List<NativeModule> createNativeModules(@NotNull ReactApplicationContext reactContext) {
        // A new module instance is built for each React context passed in.
        return CollectionsKt.listOf(new RNUserInfoModule(reactContext));
    }
}
