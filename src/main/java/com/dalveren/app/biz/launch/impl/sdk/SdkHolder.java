/*
 * A lazily built singleton whose constructor builds the component from a new module and the
 * application's common component, so the application must have that component ready before the
 * first call.
 */
package com.dalveren.app.biz.launch.impl.sdk;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.biz.launch.impl.sdk.dagger2.LaunchSdkComponent;
import com.dalveren.app.biz.launch.impl.sdk.dagger2.LaunchSdkModule;
import com.dalveren.sdk.modules.SdkModule;

/**
 * Holds the SDK's module graph, built once from the application's component when the holder is
 * first asked for.
 */
public final class SdkHolder {

    private static volatile SdkHolder instance;

    private final LaunchSdkComponent component;

    private SdkHolder() {
        component = new LaunchSdkComponent(new LaunchSdkModule(), ShopeeApplication.get().commonAppComponent);
    }

    public static SdkHolder getInstance() {
        if (instance == null) {
            synchronized (SdkHolder.class) {
                // Checked again under the lock so that two threads racing past the first check
                // build only one holder; volatile makes the built holder visible to all threads.
                if (instance == null) {
                    instance = new SdkHolder();
                }
            }
        }
        return instance;
    }

    public SdkModule getSdkModule() {
        return component.sdkModuleProvider.get();
    }
}
