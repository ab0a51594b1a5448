package com.dalveren.app.application.launch.business.container;

import android.app.Activity;

import com.dalveren.app.container.web.api.WebBridgePackageProvider;
import com.dalveren.logging.addon.LoggingAddon;
import com.dalveren.logging.addon.WebBridgeModules;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Contributes only activity-level logging bridge modules; every other list is empty.
 */
public final class LoggingWebBridgePackageProvider implements WebBridgePackageProvider {

    @NotNull
    public final LoggingAddon loggingAddon = new LoggingAddon();

    @Override // com.dalveren.app.container.web.api.WebBridgePackageProvider
    @NotNull
    public List getAppBridgePackages(@NotNull Activity activity) {
        return Collections.emptyList();
    }

    @Override // com.dalveren.app.container.web.api.WebBridgePackageProvider
    @NotNull
    public List getAppBridgeProviders(@NotNull Activity activity) {
        return Collections.emptyList();
    }

    @Override // com.dalveren.app.container.web.api.WebBridgePackageProvider
    @NotNull
    public List<WebBridgeModule<?, ?>> getActivityBridgeModules(@NotNull Activity activity) {
        LoggingAddon addon = loggingAddon;
        addon.getClass();
        // A new module set is built on each call, bound to the given activity.
        return new WebBridgeModules(activity, addon).getModules();
    }

    @Override // com.dalveren.app.container.web.api.WebBridgePackageProvider
    @NotNull
    public List getActivityBridgeDebugPackages(@NotNull Activity activity) {
        return Collections.emptyList();
    }
}
