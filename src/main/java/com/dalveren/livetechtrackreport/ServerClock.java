/*
 * Estimates the current server time from the last server time and the boot-relative time it was
 * taken at.
 */
package com.dalveren.livetechtrackreport;

import android.os.SystemClock;

/**
 * The live-tech reports' clock: the last server time and the boot-relative local time it was taken
 * at; the current server time is that pair moved on by the time since, or the device's time while
 * no server time was given.
 */
public final class ServerClock {
    public static long serverTime;
    public static long localTime;

    private ServerClock() {
    }

    public static long currentTime() {
        // A zero or negative serverTime means none was set, so the wall clock is used.
        if (serverTime <= 0) {
            return System.currentTimeMillis();
        }
        // Example: serverTime 1000000 taken at localTime 5000 gives 1003000 at elapsedRealtime
        // 8000. Changes to the device's wall clock do not affect this.
        return serverTime + (SystemClock.elapsedRealtime() - localTime);
    }
}
