package com.dalveren.app.infra.utils.inject;

import org.jetbrains.annotations.NotNull;

public interface EventReporter {

    /**
     * Tells whether the given event may be reported, with force given by the caller.
     */
    boolean isEnabled(@NotNull String event, boolean force);

    /**
     * Reports a status, with a boxed flag that says whether this was a cold start.
     */
    void report(Boolean isColdStart, @NotNull String status);
}
