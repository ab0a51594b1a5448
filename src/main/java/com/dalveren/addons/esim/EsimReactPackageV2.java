package com.dalveren.addons.esim;

import android.view.View;

import com.facebook.react.bridge.NativeModule;
import com.facebook.shopee.react.ReactPackage;
import com.facebook.shopee.react.bridge.ReactApplicationContext;
import com.facebook.shopee.react.uimanager.ReactShadowNode;
import com.facebook.shopee.react.uimanager.ViewManager;
import com.dalveren.addons.esim.bridge.react.RNEsimModuleV2;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

/**
 * Second-SDK counterpart of EsimReactPackage, with the same single module and no views.
 */
public final class EsimReactPackageV2 implements ReactPackage {
    public final EsimAddonV2 addon;

    public EsimReactPackageV2(EsimAddonV2 addon) {
        this.addon = addon;
    }

    @Override
    public List<NativeModule> createNativeModules(
            ReactApplicationContext _reactApplicationContext) {
        return CollectionsKt.listOf(new RNEsimModuleV2(_reactApplicationContext, addon.service));
    }

    @Override
    public List<ViewManager<View, ReactShadowNode<?>>> createViewManagers(
            ReactApplicationContext _reactApplicationContext) {
        return EmptyList.INSTANCE;
    }

    /**
     * Named module lookup is handed to q.a with this package and the context.
     */
    @Override
    public NativeModule getModule(String s,
            ReactApplicationContext _reactApplicationContext) {
        return ReactPackage.super.getModule(s, _reactApplicationContext);
    }
}
