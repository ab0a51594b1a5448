/*
 * Hooks the host supplies to mark the start and end of a named span of bundle work.
 */
package com.ixtefen.reactpush.util;

/**
 * Traces named spans of bundle work for the host's performance tracking.
 */
public interface PerfTracer {
    void start(String name, String detail);

    void end(String name, String detail);
}
