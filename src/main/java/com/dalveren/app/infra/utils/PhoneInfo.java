package com.dalveren.app.infra.utils;

import org.jetbrains.annotations.NotNull;

/**
 * Hardware, OS and install-source facts about the device; the install-source package names may
 * be null.
 */
public interface PhoneInfo {

    @NotNull
    String getManufacturer();

    boolean supports64BitAbi();

    @NotNull
    String getModel();

    boolean is64BitProcess();

    boolean isEmulator();

    String getInstallingPackageName();

    String getOriginatingPackageName();

    @NotNull
    String getOsVersion();

    String getInitiatingPackageName();

    boolean isXiaomiDevice();

    @NotNull
    String getBuildInfo();

    String getInstallerPackageName();

    int getCpuCount();

    @NotNull
    String getBrand();

    @NotNull
    String getDeviceSummary();
}
