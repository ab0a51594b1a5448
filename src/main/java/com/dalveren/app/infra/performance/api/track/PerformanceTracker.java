package com.dalveren.app.infra.performance.api.track;

/**
 * A performance tracker of named spans: begin and end of one span, in a module, with a detail.
 */
public interface PerformanceTracker {
    void begin(String name, String module, String detail);

    void end(String name, String module, String detail);
}
