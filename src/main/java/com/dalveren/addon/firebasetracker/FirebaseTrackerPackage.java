/*
 * Hands one FirebaseTrackerService to the stock React Native runtime through
 * FirebaseTrackerReactPackage, which receives this object. On the web side it returns a package
 * that takes no service.
 */
package com.dalveren.addon.firebasetracker;

import android.content.Context;

import com.dalveren.addon.common.Addon;
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage;

import java.util.Collections;
import java.util.List;

/**
 * The Firebase tracker addon of the stock runtime: the "GAFirebaseTracker" module, and the
 * tracker's (empty) web package, on one FirebaseTrackerService.
 */
public class FirebaseTrackerPackage implements Addon {
    public final FirebaseTrackerService service;

    public FirebaseTrackerPackage(FirebaseTrackerService service) {
        this.service = service;
    }

    @Override
    public List<com.facebook.react.ReactPackage> getReactPackages() {
        return Collections.singletonList(new FirebaseTrackerReactPackage(this));
    }

    @Override
    public List<WebBridgePackage> getWebBridgePackages(Context context) {
        // Unlike the React package, the web package is built with neither the context nor the
        // service.
        return Collections.singletonList(new FirebaseTrackerWebPackage());
    }
}
