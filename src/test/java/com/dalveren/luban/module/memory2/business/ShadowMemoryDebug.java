/*
 * Replaces Debug's PSS readings with two static values that tests set. getPss returns pss, and
 * getMemoryInfo splits it into dalvik, zero native and the remainder as other.
 */
package com.dalveren.luban.module.memory2.business;

import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDebug;

/** Test seam for the process's PSS readings, which android.os.Debug takes from the kernel. */
@Implements(Debug.class)
public class ShadowMemoryDebug extends ShadowDebug {
    /**
     * Volatile because tests set these values on their own thread while the monitor may read them
     * on another.
     */
    public static volatile long pss;
    public static volatile int dalvikPss;

    @Implementation
    protected static long getPss() {
        return pss;
    }

    @Implementation
    protected static void getMemoryInfo(Debug.MemoryInfo memoryInfo) {
        memoryInfo.dalvikPss = dalvikPss;
        memoryInfo.nativePss = 0;
        // The remainder makes dalvik + native + other add up to pss; for example, 200_000 − 50_000
        // = 150_000.
        memoryInfo.otherPss = (int) pss - dalvikPss;
    }
}
