package com.dalveren.app.infra.concurrency.api;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class StackFrameFormatter implements Function1<StackTraceElement, CharSequence> {
    @NotNull
    @Override
    public CharSequence invoke(StackTraceElement frame) {
        // Each frame gets its own line, indented like a standard stack trace.
        return "\n    at " + frame;
    }
}
