/*
 * Same contract as ReactPackageProvider, but typed against the forked React Native classes, so the
 * two lists don't mix.
 */
package com.dalveren.base.react;

import com.facebook.shopee.react.ReactPackage;

import java.util.List;

/**
 * A feature plugin that brings packages for the app's own React Native host (the fork).
 */
public interface ReactPackageProviderV2 {

    List<ReactPackage> provideReactPackagesV2();
}
