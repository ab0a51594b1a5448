/*
 * Two static forwarders to TraceMonitor that cannot be instantiated from outside. begin and end
 * pair by nesting on one thread, as they do there.
 */
package com.dalveren.monitor.trace;

/** Short form of TraceMonitor's begin and end. */
public final class TraceUtil {
    private TraceUtil() {}

    public static void begin(String methodName, String className, String type) {
        TraceMonitor.begin(methodName, className, type);
    }

    public static void end(String methodName, String className, String type) {
        TraceMonitor.end(methodName, className, type);
    }
}
