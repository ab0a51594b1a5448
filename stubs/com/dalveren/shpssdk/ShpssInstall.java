// Stand-in for the security SDK's native installer (part of its JNI library, device code that is
// not served): with the library missing there is nothing to install, so the call does
// nothing.
package com.dalveren.shpssdk;

public final class ShpssInstall {
    private static final ShpssInstall INSTANCE = new ShpssInstall();

    public static ShpssInstall getInstance() {
        return INSTANCE;
    }

    public void initInternal(String serverUrl, String appSecret, boolean enable) {
    }
}
