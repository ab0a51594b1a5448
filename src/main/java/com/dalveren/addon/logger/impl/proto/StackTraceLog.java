/*
 * Keeps the trace already turned into text, so the entry holds no Throwable reference.
 */
package com.dalveren.addon.logger.impl.proto;

/** A log entry holding an exception's stack trace as text. */
public final class StackTraceLog {
    public final String stackTrace;

    public StackTraceLog(String stackTrace) {
        this.stackTrace = stackTrace;
    }
}
