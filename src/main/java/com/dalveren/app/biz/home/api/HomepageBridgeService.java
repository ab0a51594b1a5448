package com.dalveren.app.biz.home.api;

import com.facebook.react.ReactPackage;

import java.util.List;

/**
 * The home part's React packages, for the React host's package lists.
 */
public interface HomepageBridgeService {
    List<ReactPackage> provideReactPackages();

    List<com.facebook.shopee.react.ReactPackage> provideReactPackagesV2();
}
