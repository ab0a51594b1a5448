package com.dalveren.logging.internal.guard;

import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

/**
 * Tracks the number of in-flight logs.
 */
public final class InFlightCounter {

    @NotNull
    public static final InFlightCounter INSTANCE = new InFlightCounter();

    @NotNull
    public static final AtomicInteger inFlight = new AtomicInteger(0);

    /**
     * Nothing here reads or writes this flag.
     */
    public static volatile boolean flag = false;

    public final void release() {
        // Callers must pair each release with an earlier increment, or the count drifts below
        // zero.
        inFlight.decrementAndGet();
    }
}
