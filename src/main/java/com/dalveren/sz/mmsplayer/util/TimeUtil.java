package com.dalveren.sz.mmsplayer.util;

import android.os.Handler;
import android.os.Looper;

public class TimeUtil {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static int tickCount = 0;
    public static final Runnable tickTask = new TickRunnable();

    public static long currentMillis() {
        // This is monotonic time in milliseconds, not wall-clock time, so it is only good for
        // measuring intervals.
        return System.nanoTime() / 1000000L;
    }
}
