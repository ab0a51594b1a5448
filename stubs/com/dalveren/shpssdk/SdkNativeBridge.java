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

    public static ParcelResult invokeNative(int code, String arg) {
        return callWithCode(code);
    }

    public static ParcelResult invokeWithBytes(int code, byte[] data) {
        return callWithCode(code);
    }

    /** A payload signed by the library; none without it. */
    public static String postJsonRequest(String key, boolean secondary, boolean compact, String json) {
        return null;
    }

    /** A token the library derives from the input; none without it. */
    public static String postStringRequest(String key, boolean secondary, boolean compact) {
        return null;
    }

    public static String requestDefaultConfig() {
        return null;
    }

    public static String requestAltConfig() {
        return null;
    }

    public static String getVersion() {
        return null;
    }

    public static String getChannel() {
        return null;
    }

    public static byte[] processBytes(byte[] data, boolean option) {
        return null;
    }

    /** The library's request signature headers; none without it. */
    public static java.util.Map<String, String> requestDefense(String url, byte[] body) {
        return new java.util.HashMap<>();
    }
}
