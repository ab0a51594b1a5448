package com.dalveren.shpssdk;

import java.util.Map;

/** The security SDK's facade for its network layer: the signature headers of a request. */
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
}
