/*
 * Builds the error handler's single native module for either React runtime through the compat
 * base, which hands every factory method a CompatReactContext. createNativeModules gives
 * RNCommonErrorHandlerModule a factory that builds a new ErrorHandlerHelper for each host
 * activity, always over the addon's one errorHandler. Because the handler is read through the
 * addon, every helper from every package of the same addon shares it. Both view manager lists are
 * empty and immutable.
 */
package com.dalveren.addon.commonerrorhandler;

import android.view.View;

import com.facebook.react.bridge.NativeModule;
import com.dalveren.addon.commonerrorhandler.bridge.react.ErrorHandlerHelper;
import com.dalveren.addon.commonerrorhandler.bridge.react.RNCommonErrorHandlerModule;
import com.dalveren.rncompat.compat.CompatReactApplicationContext;
import com.dalveren.rncompat.compat.CompatReactContext;
import com.dalveren.rncompat.compat.CompatReactPackage;

import java.util.Collections;
import java.util.List;

/**
 * Package of the "CommonErrorHandler" module, for both runtimes; each host activity gets a helper
 * on the addon's ErrorHandler.
 */
public final class CommonErrorHandlerPackage extends CompatReactPackage {
    public final CommonErrorHandlerAddon addon;

    public CommonErrorHandlerPackage(CommonErrorHandlerAddon addon) {
        this.addon = addon;
    }

    @Override
    public List<NativeModule> createNativeModules(CompatReactContext context) {
        ErrorHandlerHelper.Factory factory = reactActivityContext -> new ErrorHandlerHelper(addon.errorHandler);
        // The cast requires the context to be a CompatReactApplicationContext; any other
        // CompatReactContext throws ClassCastException here.
        return Collections.singletonList(new RNCommonErrorHandlerModule((CompatReactApplicationContext) context, factory));
    }

    @Override
    public List<com.facebook.react.uimanager.ViewManager<View, com.facebook.react.uimanager.ReactShadowNode<?>>> createOldViewManagers(CompatReactContext context) {
        return Collections.emptyList();
    }

    @Override
    public List<com.facebook.shopee.react.uimanager.ViewManager<View, com.facebook.shopee.react.uimanager.ReactShadowNode<?>>> createNewViewManagers(CompatReactContext context) {
        return Collections.emptyList();
    }
}
