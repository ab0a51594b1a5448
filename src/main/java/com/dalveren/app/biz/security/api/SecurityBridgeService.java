/*
 * Hands out the security part's React packages as two lists, one for each React package type the
 * host loads.
 */
package com.dalveren.app.biz.security.api;

import com.facebook.react.ReactPackage;

import java.util.List;

/**
 * The security part's React packages, for the React host's package lists.
 */
public interface SecurityBridgeService {
    List<ReactPackage> provideReactPackages();

    List<com.facebook.shopee.react.ReactPackage> provideReactPackagesV2();
}
