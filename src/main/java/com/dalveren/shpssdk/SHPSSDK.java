/*
 * An eagerly created singleton that holds no state. It forwards signature and data requests to the
 * native bridge and reads the status code from the manifest meta-data.
 */
package com.dalveren.shpssdk;

import android.content.Context;

import com.dalveren.shpssdk.utils.DeviceInfoHelper;

import java.util.Map;

/**
 * The security SDK's facade: the signature headers of a request, its status code and its data
 * string (the risk token's fall-backs, QuadetixSHPSSDK).
 */
public final class SHPSSDK {
    private static final SHPSSDK INSTANCE = new SHPSSDK();

    private SHPSSDK() {
    }

    public static SHPSSDK getInstance() {
        return INSTANCE;
    }

    public Map<String, String> requestDefense(String url, byte[] body) {
        return SdkNativeBridge.requestDefense(url, body);
    }

    /** The SDK's status code (the app's manifest meta-data), as text. */
    public String getStatus() {
        // Reads DeviceInfoHelper's meta-data flag, so an app with no entry, or with no risk token
        // context yet, gets "0".
        return String.valueOf(DeviceInfoHelper.getMetaDataFlag());
    }

    public String getSHPSECAllData(Context context, String extra, boolean refresh) {
        return SdkNativeBridge.getAllData(context, extra, refresh);
    }
}
