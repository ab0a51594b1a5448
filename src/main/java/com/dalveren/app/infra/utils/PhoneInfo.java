package com.dalveren.app.infra.utils;

import org.jetbrains.annotations.NotNull;

/**
 * Hardware and OS facts about the device; serial number, kernel version and board name may be
 * null.
 */
public interface PhoneInfo {

    @NotNull
    String getManufacturer();

    boolean isRooted();

    @NotNull
    String getModel();

    boolean isTablet();

    boolean isEmulator();

    @NotNull
    String getCpuAbi();

    String getSerialNumber();

    @NotNull
    String getOsVersion();

    String getKernelVersion();

    boolean isLowRam();

    @NotNull
    String getHardwareName();

    String getBoardName();

    int getApiLevel();

    @NotNull
    String getBrand();

    @NotNull
    String getDisplayName();
}
