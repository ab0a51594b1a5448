package com.dalveren.app.infra.concurrency.api;

import org.jetbrains.annotations.NotNull;

/**
 * Raised for a blocking call that was not declared as blocking. Its stack trace is the
 * one captured at the blocking call.
 */
public final class UndeclaredBlockingException extends RuntimeException {
    public UndeclaredBlockingException(@NotNull BlockingViolation violation) {
        super(
                "Undeclared blocking call (" + violation.kind + ") in task '" + violation.taskName + "'." +
                        " Fix it, or declare the blocking code with TaskDispatcher.blocking {}" +
                        " / a mayBlock executor, or add this key to the baseline if it is an existing violation:\n" +
                        violation.key
        );
        // Replaces the trace captured at construction, so the crash points at the blocking call.
        setStackTrace(violation.stackTrace);
    }
}
