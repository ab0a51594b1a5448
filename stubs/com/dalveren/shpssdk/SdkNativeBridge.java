// Stand-in for the security SDK's native bridge (its JNI library, device code that is not served
// and does not load on the JVM). Every native call answers as the SDK's own wrapper does when the
// library is missing: a result with status -1 and no data.
package com.dalveren.shpssdk;

public final class SdkNativeBridge {
    private SdkNativeBridge() {
    }

    public static ParcelResult callWithCode(int code) {
        ParcelResult result = new ParcelResult();
        result.resultCode = -1;
        result.errorMessage = "native library not loaded";
        return result;
    }

    /** The app zygote's preload of the library; nothing to preload without it. */
    public static void preload(int uid, String buildType) {
    }
}
