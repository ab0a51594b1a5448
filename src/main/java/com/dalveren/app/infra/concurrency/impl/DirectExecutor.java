package com.dalveren.app.infra.concurrency.impl;

import java.util.concurrent.Executor;

import org.jetbrains.annotations.NotNull;

public final class DirectExecutor implements Executor {
    @Override
    public void execute(@NotNull Runnable command) {
        // Runs on the caller's thread, so a listener's work happens inside the violation callback.
        command.run();
    }
}
