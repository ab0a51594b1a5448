/*
 * Wraps a BiTrackerService as a stock React Native package, which the runtime asks for its native
 * modules and view managers.
 */
package com.dalveren.addon.bitracker;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The BI tracker's React package over a registered BiTrackerService; its modules come with the
 * tracker's bridge, which is not in the tree, so it adds none yet.
 */
public final class BiTrackerReactPackage implements ReactPackage {
    /**
     * Set once by the constructor and not checked, so it may be null.
     */
    public final BiTrackerService service;

    public BiTrackerReactPackage(BiTrackerService service) {
        this.service = service;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The result is the shared immutable empty list; a caller that adds to it gets
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
