/*
 * Static-only helper; toMillis divides by 1000 and truncates, so 1999 microseconds gives 1 ms.
 */
package com.dalveren.sz.sspplayer.utils;

/** Time conversions of the editor's player. */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** Microseconds to milliseconds. */
    public static long toMillis(long micros) {
        return micros / 1000L;
    }
}
