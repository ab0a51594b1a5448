package com.dalveren.app.remoteconfig.util.configopt;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * Executor that can also run a task after a delay in milliseconds.
 */
public interface DelayedExecutor extends Executor {
    void postDelayed(@NotNull Function0 task, long delayMs);
}
