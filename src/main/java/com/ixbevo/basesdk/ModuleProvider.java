/*
 * Gathers every module the wallet SDK's code needs behind one object, so a build swaps all of them
 * by supplying one implementation. Each getter takes no arguments. Whether repeated calls return
 * the same instance or a new one is up to the implementing class.
 */
package com.ixbevo.basesdk;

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

/** The modules a build of the wallet SDK gives its code. */
public interface ModuleProvider {
    SdkConfig getSdkConfig();

    AuthProvider getAuthProvider();

    TrackingModule getNetworkModule();

    EnvironmentModule getEnvironmentModule();

    RegionModule getRegionModule();

    NavigationModule getNavigationModule();

    StorageModule getStorageModule();

    LaunchModule getLaunchModule();

    LoggingModule getLoggingModule();

    AnalyticsModule getAnalyticsModule();
}
