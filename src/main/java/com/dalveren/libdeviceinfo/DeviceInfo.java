package com.dalveren.libdeviceinfo;

/**
 * The device information library's entry; provided by the React container's parent component.
 */
public class DeviceInfo {
}
