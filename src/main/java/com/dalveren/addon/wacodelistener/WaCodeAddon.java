/*
 * Registers one React package for each of the two React Native runtimes. Unlike the user info and
 * call addons, it does not override getWebBridgePackages. It holds no state, and each call builds
 * new package objects.
 */
package com.dalveren.addon.wacodelistener;

import com.dalveren.addon.common.Addon;

import java.util.Collections;
import java.util.List;

/**
 * The WhatsApp code listener addon: the "WACodeListener" module for both React Native runtimes.
 * The codes come in through WhatsAppOtpReceiver (in the manifest).
 */
public class WaCodeAddon implements Addon {
    @Override
    public List<com.facebook.react.ReactPackage> getReactPackages() {
        return Collections.singletonList(new WaCodeReactPackage());
    }

    @Override
    public List<com.facebook.shopee.react.ReactPackage> getReactPackagesV2() {
        return Collections.singletonList(new WaCodeReactPackageV2());
    }
}
