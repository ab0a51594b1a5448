/*
 * Follows the same pattern for the fork's host: its one package, in an immutable singleton list,
 * rebuilt on each request.
 */
package com.dalveren.addon.common;

import com.facebook.shopee.react.ReactPackage;

import java.util.Collections;
import java.util.List;

/**
 * An addon that brings one package for the fork's React host; as an addon, that host gets it.
 */
public interface ShopeeReactPackageProvider extends Addon {

    ReactPackage getReactPackage();

    @Override
    default List<ReactPackage> getReactPackagesV2() {
        return Collections.singletonList(getReactPackage());
    }
}
