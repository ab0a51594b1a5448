// Stand-in: the security SDK's device fingerprint (native, not in the tree, not served). It has no
// fingerprint to give: the answer is empty.
package com.dalveren.sdk.spspdt;

import android.content.Context;

public final class SPSSDK {
    private static final SPSSDK INSTANCE = new SPSSDK();

    public static SPSSDK getInstance() {
        return INSTANCE;
    }

    public String getDeviceFingerPrint(Context context) {
        return "";
    }
}
