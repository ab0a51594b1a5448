/*
 * Every alias forwards to begin or end, so the class has only one real pair of calls. begin builds
 * className.methodName, shortens it if needed and opens a system trace section. end ignores all
 * three arguments, because Trace.endSection closes whatever section the thread opened last, so
 * sections pair by nesting order, not by name. type never reaches the trace.
 */
package com.dalveren.monitor.trace;

import android.os.Trace;

/**
 * Entry points that the trace hook puts around instrumented methods: begin opens a system trace
 * section named after the class and method, end closes it. Callers pair them on one thread (the
 * main looper), as system trace sections require. The other names are the same two calls under
 * the names that different hook versions emit.
 */
public final class TraceMonitor {
    /**
     * Trace.beginSection throws IllegalArgumentException for names longer than 127 characters, so
     * begin never passes a longer name.
     */
    private static final int MAX_SECTION_NAME = 127;

    private TraceMonitor() {}

    /** Opens the section for one run of methodName in className; type is the hook kind ("runnable", "lifecycle"...). */
    public static void begin(String methodName, String className, String type) {
        String name = className + "." + methodName;
        // Keeps the tail, where the method name and simple class name are. For example, a
        // 134-character name loses its first 7 characters, leaving 127.
        if (name.length() > MAX_SECTION_NAME) {
            name = name.substring(name.length() - MAX_SECTION_NAME);
        }
        Trace.beginSection(name);
    }

    /** Closes the section that the matching begin opened. */
    public static void end(String methodName, String className, String type) {
        // A missing end leaves every enclosing section open, and an extra end closes a section
        // that other code opened.
        Trace.endSection();
    }

    public static void beginTrace(String methodName, String className, String type) {
        begin(methodName, className, type);
    }

    public static void endTrace(String methodName, String className, String type) {
        end(methodName, className, type);
    }

    public static void traceBegin(String methodName, String className, String type) {
        begin(methodName, className, type);
    }

    public static void traceEnd(String methodName, String className, String type) {
        end(methodName, className, type);
    }

    public static void start(String methodName, String className, String type) {
        begin(methodName, className, type);
    }

    public static void enter(String methodName, String className, String type) {
        begin(methodName, className, type);
    }

    public static void exit(String methodName, String className, String type) {
        end(methodName, className, type);
    }

    public static void methodEnter(String methodName, String className, String type) {
        begin(methodName, className, type);
    }

    public static void methodExit(String methodName, String className, String type) {
        end(methodName, className, type);
    }
}
