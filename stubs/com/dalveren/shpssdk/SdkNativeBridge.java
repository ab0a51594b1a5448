// Stand-in for the security SDK's native bridge (its JNI library, device code that is not served
// and does not load on the JVM). Every native call answers as the SDK's own wrapper does when the
// library is missing: a result with status -1 and no data. Like the library, it keeps the last value
// the SDK hands it under each code (its flags and reports), and its start runs the SDK's device
// reports through the Java side's task runner.
package com.dalveren.shpssdk;

import com.dalveren.shpssdk.utils.LatchedRunnable;
import com.dalveren.shpssdk.utils.RiskTokenManager;
import com.dalveren.shpssdk.utils.TaskRunner;
import com.dalveren.shpssdk.utils.device.DeviceInfoReporter;
import com.dalveren.shpssdk.utils.device.DeviceReporter;
import com.dalveren.shpssdk.utils.tasks.Task2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;

public final class SdkNativeBridge {
    private static final Map<Integer, String> RECEIVED = new ConcurrentHashMap<>();

    private SdkNativeBridge() {
    }

    /**
     * The library's start, handed the SDK's status code: it runs the device reports (the full
     * device report and the device info report) on the SDK's worker, one batch with one latch.
     */
    public static void initNative() {
        RECEIVED.put(0, String.valueOf(RiskTokenManager.getInstance().getStatusCode()));
        Task2[] reports = {new DeviceReporter(true), new DeviceInfoReporter()};
        CountDownLatch latch = new CountDownLatch(reports.length);
        AtomicLong elapsed = new AtomicLong();
        for (Task2 report : reports) {
            TaskRunner.getInstance().postDelayed(new LatchedRunnable(report, elapsed, latch), 0);
        }
    }

    /** The last value the SDK handed the library under a code; null when none. */
    public static String received(int code) {
        return RECEIVED.get(code);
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
        RECEIVED.put(code, arg == null ? "" : arg);
        return callWithCode(code);
    }

    /** The library's request id and session seed; 0 (none) without it. */
    public static long queryLongValue() {
        return 0;
    }

    public static long queryLongValueAlt() {
        return 0;
    }

    /** Hands the library a positive session seed (code 65476) or request id (code 65480). */
    public static void setLongValue(long number) {
        if (number > 0) {
            invokeNative(65476, Long.toString(number));
        }
    }

    public static void setLongValueAlt(long number) {
        if (number > 0) {
            invokeNative(65480, Long.toString(number));
        }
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

    /** The library's device data string; none without it. */
    public static String getAllData(android.content.Context context, String extra, boolean refresh) {
        return "";
    }
}
