package com.dalveren.addons.call;

import android.view.View;

import com.facebook.react.bridge.NativeModule;
import com.facebook.shopee.react.ReactPackage;
import com.facebook.shopee.react.bridge.ReactApplicationContext;
import com.facebook.shopee.react.uimanager.ReactShadowNode;
import com.facebook.shopee.react.uimanager.ViewManager;
import com.dalveren.addons.call.bridge.react.RNCallModuleV2;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

/**
 * Same registration as CallReactPackage, but against the second React SDK's package interface.
 */
public final class CallReactPackageV2 implements ReactPackage {
    public final CallAddonV2 addon;

    public CallReactPackageV2(CallAddonV2 addon) {
        this.addon = addon;
    }

    @Override
    public List<NativeModule> createNativeModules(
            ReactApplicationContext _reactApplicationContext) {
        // Each call builds a fresh RNCallModuleV2; the package keeps no reference to it.
        return CollectionsKt.listOf(new RNCallModuleV2(_reactApplicationContext, addon.handler));
    }

    @Override
    public List<ViewManager<View, ReactShadowNode<?>>> createViewManagers(
            ReactApplicationContext _reactApplicationContext) {
        return EmptyList.INSTANCE;
    }

    /**
     * Single-module lookup is handed to q.a with this package, the name and the context, so lookup
     * stays consistent with createNativeModules.
     */
    @Override
    public NativeModule getModule(String s,
            ReactApplicationContext reactApplicationContext) {
        return ReactPackage.super.getModule(s, reactApplicationContext);
    }
}
