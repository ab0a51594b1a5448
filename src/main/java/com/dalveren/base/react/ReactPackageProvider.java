/*
 * One method that returns, as a list, the React Native packages this plugin adds.
 */
package com.dalveren.base.react;

import com.facebook.react.ReactPackage;

import java.util.List;

/**
 * A feature plugin that brings React Native packages to the app's React host.
 */
public interface ReactPackageProvider {

    List<ReactPackage> provideReactPackages();
}
