/*
 * Lists the APM module's bridge packages for the React Native host, the fork's React host and web
 * containers; only the fork's list has a default, an empty one, so implementers must supply the
 * other two.
 */
package com.dalveren.app.biz.apm.api.service;

import com.dalveren.app.container.web.api.WebBridgePackageProvider;
import com.facebook.react.ReactPackage;

import java.util.List;

/**
 * The APM module's bridges for the containers: its React Native packages.
 */
public interface ApmBridgeService {

    List<ReactPackage> provideReactPackages();

    /** The APM info web bridge packages for web page activities; null when it has none. */
    WebBridgePackageProvider getApmInfoWebBridgePackageProvider();

    /** The part's packages for the fork's React host; none unless the part gives its own. */
    default java.util.List<com.facebook.shopee.react.ReactPackage> provideReactPackagesV2() {
        return java.util.Collections.emptyList();
    }
}
