/*
 * Single-method sink for caught errors; reportError is a default that forwards to report, so
 * implementers override only report.
 */
package com.dalveren.sdk.modules.chat;

/**
 * Reports the errors the chat SDK and its message plugins catch.
 */
public interface ChatErrorReporter {
    void report(Throwable error);

    /** Same as {@link #report(Throwable)}. */
    default void reportError(Throwable error) {
        report(error);
    }
}
