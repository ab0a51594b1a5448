package com.dalveren.app.infra.concurrency.api;

import org.jetbrains.annotations.NotNull;

public final class ExecutorProviderHolder {
    @NotNull
    public static final ExecutorProviderHolder INSTANCE = new ExecutorProviderHolder();

    /**
     * Volatile so a provider set on one thread is seen by workers without locking.
     */
    public static volatile ExecutorProvider provider;
}
