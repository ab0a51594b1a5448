package com.dalveren.app.infra.utils.inject;

import org.jetbrains.annotations.NotNull;

/**
 * Bridges tracking calls to the underlying logger.
 */
public interface LoggerBridge {
    boolean isTracking();

    void start();

    void stop();

    void flush();

    /**
     * Logs a trace given as JSON. The force flag is passed through with the trace.
     */
    void log(@NotNull String traceJson, boolean force);

    boolean isEnabled();

    void recordException(@NotNull Throwable throwable);

    /**
     * The business id is boxed and may be null.
     */
    Integer getBusinessId();

    void setTag(@NotNull String key, @NotNull String value);

    void setUserId(@NotNull String userId);

    boolean isInitialized();
}
