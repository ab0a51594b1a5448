/*
 * Wraps the one package in an immutable singleton list, calling getReactPackage again each time
 * the list is asked for.
 */
package com.dalveren.addon.common;

import com.facebook.react.ReactPackage;

import java.util.Collections;
import java.util.List;

/**
 * An addon that brings one React Native package; as an addon, the host gets that package.
 */
public interface ReactPackageProvider extends Addon {

    ReactPackage getReactPackage();

    @Override
    default List<ReactPackage> getReactPackages() {
        return Collections.singletonList(getReactPackage());
    }
}
