/*
 * Each method takes the activity whose bridge is being built and must return a non-null list,
 * empty when the provider has nothing to add. WebPageServiceImpl's bridge builder calls the
 * package, activity module and debug package methods of each provider, in that order.
 */
package com.dalveren.app.container.web.api;

import android.app.Activity;

import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies the web bridge packages and modules of one web page activity; asked each time a page's
 * bridge is built.
 */
public interface ActivityWebBridgePackageProvider {

    @NotNull
    List<? extends WebBridgePackage> getAppBridgePackages(@NotNull Activity activity);

    @NotNull
    List<?> getAppBridgeProviders(@NotNull Activity activity);

    @NotNull
    List<WebBridgeModule<?, ?>> getActivityBridgeModules(@NotNull Activity activity);

    @NotNull
    List<? extends WebBridgePackage> getActivityBridgeDebugPackages(@NotNull Activity activity);
}
