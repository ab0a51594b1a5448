/*
 * Counterpart for the forked runtime: it overrides only getReactPackagesV2 and hands this object
 * to FirebaseTrackerReactPackageV2.
 */
package com.dalveren.addon.firebasetracker;

import com.dalveren.addon.common.Addon;

import java.util.Collections;
import java.util.List;

/**
 * The Firebase tracker addon of the forked runtime.
 */
public class FirebaseTrackerPackageV2 implements Addon {
    public final FirebaseTrackerService service;

    public FirebaseTrackerPackageV2(FirebaseTrackerService service) {
        this.service = service;
    }

    @Override
    public List<com.facebook.shopee.react.ReactPackage> getReactPackagesV2() {
        return Collections.singletonList(new FirebaseTrackerReactPackageV2(this));
    }
}
