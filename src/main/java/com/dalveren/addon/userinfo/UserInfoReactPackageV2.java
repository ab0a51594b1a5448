package com.dalveren.addon.userinfo;

import android.view.View;

import com.facebook.react.bridge.NativeModule;
import com.facebook.shopee.react.ReactPackage;
import com.facebook.shopee.react.bridge.ReactApplicationContext;
import com.facebook.shopee.react.uimanager.ReactShadowNode;
import com.facebook.shopee.react.uimanager.ViewManager;
import com.dalveren.addon.userinfo.bridge.react.RNUserInfoModuleV2;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Package for the second React bridge; same module set as the first one but with the V2 module.
 */
public final class UserInfoReactPackageV2 implements ReactPackage {
    @NotNull
    @Override
    public List<ViewManager<View, ReactShadowNode<?>>> createViewManagers(@NotNull ReactApplicationContext reactApplicationContext) {
        return CollectionsKt.emptyList();
    }

    @NotNull
    @Override
    public List<NativeModule> createNativeModules(@NotNull ReactApplicationContext reactContext) {
        return CollectionsKt.listOf(new RNUserInfoModuleV2(reactContext));
    }

    @Override
    public NativeModule getModule(String name, ReactApplicationContext reactContext) {
        // Looks up a module by name through the bridge helper instead of building a module by
        // hand.
        return ReactPackage.super.getModule(name, reactContext);
    }
}
