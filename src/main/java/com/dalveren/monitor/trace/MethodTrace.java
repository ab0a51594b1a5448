/*
 * Static forwarders with a private constructor. begin and enter both open a section through
 * TraceMonitor.begin, and end and exit both close the innermost section, so every opening call
 * needs a closing call on the same thread.
 */
package com.dalveren.monitor.trace;

/** The method-trace hook's calls; they open and close the same sections as TraceMonitor. */
public final class MethodTrace {
    private MethodTrace() {}

    public static void begin(String methodName, String className, String type) {
        TraceMonitor.begin(methodName, className, type);
    }

    public static void end(String methodName, String className, String type) {
        TraceMonitor.end(methodName, className, type);
    }

    public static void enter(String methodName, String className, String type) {
        TraceMonitor.begin(methodName, className, type);
    }

    public static void exit(String methodName, String className, String type) {
        TraceMonitor.end(methodName, className, type);
    }
}
