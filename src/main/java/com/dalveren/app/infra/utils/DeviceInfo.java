package com.dalveren.app.infra.utils;

import com.dalveren.addon.application.proto.AppInfo;

import org.jetbrains.annotations.NotNull;

/**
 * Device and app identity values for reporting; all string getters are declared non-null.
 */
public interface DeviceInfo {
    @NotNull
    String getProcessName();

    @NotNull
    String getPackageName();

    @NotNull
    String getSessionId();

    @NotNull
    String getOsVersion();

    @NotNull
    String getBuildNumber();

    long getInstallTime();

    @NotNull
    String getAdvertisingId();

    @NotNull
    String getAppVersion();

    @NotNull
    String getDeviceId();

    @NotNull
    AppInfo getDeviceProto();

    @NotNull
    String hash(@NotNull final String str);

    @NotNull
    String getAppId();

    @NotNull
    String getChannel();
}
