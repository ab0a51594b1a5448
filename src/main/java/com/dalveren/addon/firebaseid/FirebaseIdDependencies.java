/*
 * Exposes one FirebaseIdService to the host through three package lists. Both React Native lists
 * get a FirebaseIdPackage built on this object, and the web list gets a FirebaseIdWebPackage, so
 * every runtime reads ids through the same service.
 */
package com.dalveren.addon.firebaseid;

import android.content.Context;

import com.dalveren.addon.common.Addon;
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage;

import java.util.Collections;
import java.util.List;

/**
 * The Firebase instance id addon: the "GAFirebaseInstanceID" module (one compat package serves
 * both React Native runtimes) and the id web modules, on one FirebaseIdService.
 */
public class FirebaseIdDependencies implements Addon {
    public final FirebaseIdService service;

    public FirebaseIdDependencies(FirebaseIdService service) {
        this.service = service;
    }

    @Override
    public List<com.facebook.react.ReactPackage> getReactPackages() {
        // Builds a new package on each call; the package reaches the service through this object.
        return Collections.singletonList(new FirebaseIdPackage(this));
    }

    @Override
    public List<com.facebook.shopee.react.ReactPackage> getReactPackagesV2() {
        return Collections.singletonList(new FirebaseIdPackage(this));
    }

    @Override
    public List<WebBridgePackage> getWebBridgePackages(Context context) {
        return Collections.singletonList(new FirebaseIdWebPackage(context, this));
    }
}
