/*
 * Keeps process-wide status in static maps: one flag value per ConfigKey, plus a state and a set
 * of bits per integer category. The writers and flush are synchronized on the class, so a flush
 * never interleaves with a half-done update. limits is a volatile array replaced as a whole.
 */
package com.dalveren.shpssdk.utils;

import android.os.SystemClock;

import com.dalveren.shpssdk.SdkNativeBridge;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * The security SDK's status reporting: the flags set under each config key, the size limits and
 * the tick clock the results are stamped with.
 */
public final class ErrorReporter {

    public enum ConfigKey {
        DEFAULT, ERROR_LEVEL, IDLE, INITIALIZING, READY, FAILED, TOKEN, DEVICE_FLAG, ERROR_NO_FILES, INITIAL
    }

    private static final Map<ConfigKey, Integer> FLAGS = new EnumMap<>(ConfigKey.class);
    private static volatile long[] limits = new long[0];

    private ErrorReporter() {
    }

    public static long currentTicks() {
        // Milliseconds since boot, including deep sleep, unaffected by wall-clock changes, so the
        // difference between two ticks is a true duration.
        return SystemClock.elapsedRealtime();
    }

    public static synchronized void setFlags(int flags, ConfigKey key) {
        // A later call for the same key replaces the earlier value; setConfig and set make the
        // same call.
        FLAGS.put(key, flags);
    }

    public static void setLimits(long value, int first, int second, int third) {
        // The three ints widen to long. Each call replaces the whole array, so a reader sees
        // either the four old values or the four new ones.
        limits = new long[] {value, first, second, third};
    }

    private static final Map<Integer, ConfigKey> STATES = new HashMap<>();
    private static final Map<Integer, Integer> STATUS_BITS = new HashMap<>();

    /** The native library's version; null while it is not loaded. */
    public static String getVersion() {
        return SdkNativeBridge.getVersion();
    }

    public static void setConfig(int flags, ConfigKey key) {
        setFlags(flags, key);
    }

    public static void set(int flags, ConfigKey key) {
        setFlags(flags, key);
    }

    /** Records the latest state reported under a category. */
    public static synchronized void report(int category, ConfigKey state) {
        STATES.put(category, state);
    }

    /** Sets or clears one status bit of a category. */
    public static synchronized void setStatusFlag(int category, int bit, boolean on) {
        // For example, bits 0b0101 with bit 1 turned on give 0b0111, and then turning bit 2 off
        // gives 0b0011. Java masks shift counts to 0 to 31, so bit 33 acts as bit 1.
        int bits = STATUS_BITS.containsKey(category) ? STATUS_BITS.get(category) : 0;
        STATUS_BITS.put(category, on ? bits | (1 << bit) : bits & ~(1 << bit));
    }

    /** Clears a category's status bits and records the state that caused it. */
    public static synchronized void resetStatus(int category, ConfigKey state) {
        STATUS_BITS.remove(category);
        STATES.put(category, state);
    }

    /** Drops every recorded state, flag and status bit. */
    public static synchronized void flush() {
        STATES.clear();
        STATUS_BITS.clear();
        // limits is left as it was set.
        FLAGS.clear();
    }
}
