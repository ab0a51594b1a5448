/*
 * Declares a tracker of named spans, begun and ended with an optional module and detail.
 */
package com.dalveren.app.infra.performance.api.track;

/**
 * A performance tracker of named spans: begin and end of one span, in a module, with a detail.
 */
public interface PerformanceTracker {
    /**
     * Must accept a null module and detail, which start(String) and end(String) pass.
     */
    void begin(String name, String module, String detail);

    void end(String name, String module, String detail);

    /** begin with no module or detail. */
    default void start(String name) {
        begin(name, null, null);
    }

    /** end with no module or detail. */
    default void end(String name) {
        end(name, null, null);
    }

    /** When the application attached its base context (uptime ms); 0 when not recorded. */
    default long getAttachBaseContextTimestamp() {
        return 0L;
    }
}
