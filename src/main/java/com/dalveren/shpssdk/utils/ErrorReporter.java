package com.dalveren.shpssdk.utils;

import android.os.SystemClock;

import java.util.EnumMap;
import java.util.Map;

/**
 * The security SDK's status reporting: the flags set under each config key, the size limits and
 * the tick clock the results are stamped with.
 */
public final class ErrorReporter {

    public enum ConfigKey {
        DEFAULT
    }

    private static final Map<ConfigKey, Integer> FLAGS = new EnumMap<>(ConfigKey.class);
    private static volatile long[] limits = new long[0];

    private ErrorReporter() {
    }

    public static long currentTicks() {
        return SystemClock.elapsedRealtime();
    }

    public static synchronized void setFlags(int flags, ConfigKey key) {
        FLAGS.put(key, flags);
    }

    public static void setLimits(long value, int first, int second, int third) {
        limits = new long[] {value, first, second, third};
    }
}
