package com.dalveren.shpssdk.utils;

import android.content.pm.PackageInfo;

import java.util.Comparator;

/**
 * Raw Comparator, so any element that is not a PackageInfo fails the cast with ClassCastException.
 */
public final class PackageInfoComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        // Ordering is entirely delegated to PackageUtils.compareInstallTime.
        return PackageUtils.compareInstallTime((PackageInfo) o1, (PackageInfo) o2);
    }
}
