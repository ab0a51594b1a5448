/*
 * Declares the customer-service module's bridge packages for the app's React Native and web
 * containers; implementations must give the standard React packages, while the V2 packages default
 * to none.
 */
package com.dalveren.app.biz.customerservice.api.service;

import com.dalveren.app.container.web.api.WebBridgePackageProvider;
import com.facebook.react.ReactPackage;

import java.util.List;

/**
 * The customer-service module's bridges for the containers: its React Native packages.
 */
public interface CustomerServiceBridgeService {

    /**
     * No default, so every implementation supplies this list.
     */
    List<ReactPackage> provideReactPackages();

    /** Its web bridge packages for web page activities; null when it has none. */
    WebBridgePackageProvider getWebBridgePackageProvider();

    /** The part's packages for the fork's React host; none unless the part gives its own. */
    default java.util.List<com.facebook.shopee.react.ReactPackage> provideReactPackagesV2() {
        // Collections.emptyList is immutable, so callers must copy it before adding.
        return java.util.Collections.emptyList();
    }
}
