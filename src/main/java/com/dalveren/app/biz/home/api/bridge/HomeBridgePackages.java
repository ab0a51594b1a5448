package com.dalveren.app.biz.home.api.bridge;

import com.facebook.react.ReactPackage;
import com.dalveren.leego.js.core.instantmodule.DREBridgePackage;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Provides the bridge packages registered for the home module.
 */
public interface HomeBridgePackages {
    /**
     * Provides the React Native packages.
     *
     * @return list of React Native packages
     */
    @NotNull
    List<ReactPackage> provideReactPackages();

    /**
     * Provides the Shopee React Native v2 packages.
     *
     * @return list of Shopee React Native v2 packages
     */
    @NotNull
    List<com.facebook.shopee.react.ReactPackage> provideReactPackagesV2();

    /**
     * Provides the Leego DRE bridge packages.
     *
     * @return list of Leego DRE bridge packages
     */
    @NotNull
    List<DREBridgePackage> provideDREBridgePackages();
}
