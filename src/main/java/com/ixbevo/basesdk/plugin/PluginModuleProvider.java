package com.ixbevo.basesdk.plugin;

import com.ixbevo.basesdk.ModuleProvider;
import com.ixbevo.basesdk.module.AnalyticsModule;
import com.ixbevo.basesdk.module.AuthProvider;
import com.ixbevo.basesdk.module.EnvironmentModule;
import com.ixbevo.basesdk.module.LaunchModule;
import com.ixbevo.basesdk.module.LoggingModule;
import com.ixbevo.basesdk.module.NavigationModule;
import com.ixbevo.basesdk.module.RegionModule;
import com.ixbevo.basesdk.module.SdkConfig;
import com.ixbevo.basesdk.module.StorageModule;
import com.ixbevo.basesdk.module.TrackingModule;
import com.ixbevo.basesdk.plugin.module.PluginAnalyticsModule;
import com.ixbevo.basesdk.plugin.module.PluginEnvironmentModule;
import com.ixbevo.basesdk.plugin.module.PluginLaunchModule;
import com.ixbevo.basesdk.plugin.module.PluginLoggingModule;
import com.ixbevo.basesdk.plugin.module.PluginNavigationModule;
import com.ixbevo.basesdk.plugin.module.PluginRegionModule;
import com.ixbevo.basesdk.plugin.module.PluginSdkConfig;
import com.ixbevo.basesdk.plugin.module.PluginStorageModule;
import com.ixbevo.basesdk.plugin.module.PluginTrackingModule;

import org.jetbrains.annotations.NotNull;

/**
 * Module set for plugin builds; most getters hand out shared INSTANCE singletons.
 */
public final class PluginModuleProvider implements ModuleProvider {
    @Override
    public @NotNull SdkConfig getSdkConfig() {
        return PluginSdkConfig.INSTANCE;
    }

    /**
     * No auth provider is supplied, so callers must handle a null result.
     */
    @Override
    public AuthProvider getAuthProvider() {
        return null;
    }

    /**
     * Returns a fresh PluginTrackingModule on each call instead of a shared one.
     */
    @Override
    public @NotNull TrackingModule getNetworkModule() {
        return new PluginTrackingModule();
    }

    @Override
    public @NotNull EnvironmentModule getEnvironmentModule() {
        return PluginEnvironmentModule.INSTANCE;
    }

    @Override
    public @NotNull RegionModule getRegionModule() {
        return PluginRegionModule.INSTANCE;
    }

    @Override
    public @NotNull NavigationModule getNavigationModule() {
        return PluginNavigationModule.INSTANCE;
    }

    /**
     * Returns a new storage module on each call, so callers should not expect shared state between
     * calls.
     */
    @Override
    public StorageModule getStorageModule() {
        return new PluginStorageModule();
    }


    @Override
    public @NotNull LaunchModule getLaunchModule() {
        return PluginLaunchModule.INSTANCE;
    }

    @Override
    public @NotNull LoggingModule getLoggingModule() {
        return PluginLoggingModule.INSTANCE;
    }

    @Override
    public @NotNull AnalyticsModule getAnalyticsModule() {
        return PluginAnalyticsModule.INSTANCE;
    }
}
