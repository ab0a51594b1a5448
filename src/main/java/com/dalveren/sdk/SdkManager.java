/*
 * Static shortcut to the SDK module held by the SDK entry class; it returns null before that class
 * is initialised.
 */
package com.dalveren.sdk;

import com.dalveren.sdk.modules.SdkModule;

/**
 * Business code's way to the SDK's modules: the module the host gave {@link ShopeeSdk}.
 */
public final class SdkManager {
    private SdkManager() {
    }

    public static SdkModule modules() {
        return ShopeeSdk.getModule();
    }
}
