/*
 * Gives null-checked access to the host SDK's module and its application info.
 */
package com.dalveren.live.livewrapper.modules;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModule;
import com.dalveren.sdk.modules.app.application.AppInfo;

/** The host's SDK modules as the live wrapper reads them; null while the host has given none. */
public final class AppModuleProvider {
    private AppModuleProvider() {
    }

    public static SdkModule getSdkModule() {
        return ShopeeSdk.getModule();
    }

    public static AppInfo getAppInfo() {
        SdkModule module = getSdkModule();
        // Null when either the SDK module or its application module is absent, so callers need
        // only one null check.
        return module == null || module.applicationModule == null ? null : module.applicationModule.getAppInfo();
    }
}
