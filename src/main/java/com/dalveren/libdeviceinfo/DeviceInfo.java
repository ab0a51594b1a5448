package com.dalveren.libdeviceinfo;

/**
 * The device-info library's view of the device, handed out by the app component.
 */
public interface DeviceInfo {
}
