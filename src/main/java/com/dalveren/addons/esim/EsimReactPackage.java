package com.dalveren.addons.esim;

import android.view.View;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ViewManager;
import com.dalveren.addons.esim.bridge.react.RNEsimModule;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

/**
 * Registers the eSIM addon with React Native as one module backed by the addon's service.
 */
public final class EsimReactPackage implements ReactPackage {
    public final EsimAddon addon;

    public EsimReactPackage(EsimAddon addon) {
        this.addon = addon;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        // The service is read from the addon at module-creation time.
        return CollectionsKt.listOf(new RNEsimModule(reactApplicationContext, addon.service));
    }

    @Override
    public List<ViewManager> createViewManagers(
            ReactApplicationContext reactApplicationContext) {
        return EmptyList.INSTANCE;
    }
}
