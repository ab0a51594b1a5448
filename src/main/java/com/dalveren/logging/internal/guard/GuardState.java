package com.dalveren.logging.internal.guard;

import com.dalveren.logging.config.ConfigManager2;

import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

/**
 * Shared in-memory state of the overview daily log limit.
 */
public final class GuardState {

    @NotNull
    public static final GuardState INSTANCE = new GuardState();

    /**
     * Default overview limit; OverviewLimiter compares pending plus count against it.
     */
    public static volatile int overviewLimit = 20_000;
    public static volatile int day = 0;
    public static int count = 0;
    @NotNull
    public static final AtomicInteger pending = new AtomicInteger(0);
    public static volatile boolean limitHit = false;
    public static volatile boolean overviewReported = false;
    public static int lastCount = -1;

    /**
     * Persists the day and pending count; any failure is swallowed.
     */
    public final void applyConfig() {
        try {
            ConfigManager2.INSTANCE.saveLogCount(day, pending.get());
        } catch (Throwable t) {
            t.getMessage();
        }
    }

    /**
     * A permit with allowed false is handed to callers that already have a pending file.
     */
    public static final class Permit {
        public boolean allowed = true;
    }
}
