/*
 * The user module's container bridges: React Native packages for two React hosts, plus web bridges
 * added to a given web page service.
 */
package com.dalveren.app.biz.user.api.service;

import com.dalveren.app.container.web.api.WebPageService;
import com.facebook.react.ReactPackage;

import java.util.List;

/**
 * The user module's bridges for the containers: its React Native packages.
 */
public interface UserBridgeService {

    List<ReactPackage> provideReactPackages();

    /** Registers the user module's web bridges on the web page service. */
    void registerBridges(WebPageService webPage);

    /** The part's packages for the fork's React host; none unless the part gives its own. */
    default java.util.List<com.facebook.shopee.react.ReactPackage> provideReactPackagesV2() {
        // An empty default, so an implementation overrides it only when it has packages for that
        // host.
        return java.util.Collections.emptyList();
    }
}
