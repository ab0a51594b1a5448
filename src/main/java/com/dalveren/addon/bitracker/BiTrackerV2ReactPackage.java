/*
 * Has the same shape as the stock package, but implements the fork host's ReactPackage while
 * returning the stock runtime's NativeModule type. Both factories return the shared immutable
 * empty list.
 */
package com.dalveren.addon.bitracker;

import com.facebook.react.bridge.NativeModule;
import com.facebook.shopee.react.ReactPackage;
import com.facebook.shopee.react.bridge.ReactApplicationContext;
import com.facebook.shopee.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * BiTrackerReactPackage for the fork's React host, over a registered BiTrackerV2Service.
 */
public final class BiTrackerV2ReactPackage implements ReactPackage {
    public final BiTrackerV2Service service;

    public BiTrackerV2ReactPackage(BiTrackerV2Service service) {
        this.service = service;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    /**
     * The wildcard return type lets the empty list stand for a list of any ViewManager subtype.
     */
    @Override
    public List<? extends ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
