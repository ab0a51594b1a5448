package com.dalveren.libdeviceinfo.common.v1;

import com.dalveren.libdeviceinfo.DeviceInfoProvider;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the device-info library's V1 request headers (a library outside the tree): the
 * device's brand, model and OS version as its provider gives them.
 */
public final class DeviceInfoV1 {
    private final DeviceInfoProvider provider;

    public DeviceInfoV1(DeviceInfoProvider provider) {
        this.provider = provider;
    }

    public Map<String, String> headers() {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("x-device-brand", provider.brand());
        headers.put("x-device-model", provider.model());
        headers.put("x-os-version", provider.osVersion());
        return headers;
    }
}
