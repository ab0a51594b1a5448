package com.dalveren.app.biz.launch.impl.sdk.dagger2;

/** The launch's SDK module set-up, which the SDK component's providers are built under. */
public final class LaunchSdkModule {
}
