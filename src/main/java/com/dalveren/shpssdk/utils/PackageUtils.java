/*
 * Compares installed packages by install time, for sorting with a method reference.
 */
package com.dalveren.shpssdk.utils;

import android.content.pm.PackageInfo;

/** Package helpers of the SDK's app list. */
public final class PackageUtils {
    private PackageUtils() {
    }

    /** Orders packages by first install time, earliest first. */
    public static int compareInstallTime(PackageInfo first, PackageInfo second) {
        // Long.compare avoids the overflow that subtracting the two times could cause; equal times
        // give 0.
        return Long.compare(first.firstInstallTime, second.firstInstallTime);
    }
}
