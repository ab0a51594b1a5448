/*
 * Gives access to the device-info library's provider. The DEVICE constant relies entirely on the
 * default getProvider, which returns the shared DeviceInfoProvider instance.
 */
package com.dalveren.libdeviceinfo;

/**
 * The device-info library's view of the device, handed out by the app component.
 */
public interface DeviceInfo {
    /** The device's own info, for an app that registers no other. */
    DeviceInfo DEVICE = new DeviceInfo() {
    };

    /** What the library knows of the device. */
    default DeviceInfoProvider getProvider() {
        return DeviceInfoProvider.INSTANCE;
    }
}
