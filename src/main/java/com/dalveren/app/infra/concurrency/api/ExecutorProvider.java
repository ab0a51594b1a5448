package com.dalveren.app.infra.concurrency.api;

import android.app.Application;

import java.util.concurrent.ExecutorService;

import org.jetbrains.annotations.NotNull;

/**
 * Creates the executor services that back the scheduler's priority tiers.
 */
public interface ExecutorProvider {
    @NotNull
    ExecutorService newExecutor(@NotNull TaskPriority priority, String name, boolean mayBlock);

    void init(@NotNull Application application, @NotNull ConcurrencyConfig config);

    /** The provider the scheduler was started with. */
    @NotNull
    static ExecutorProvider get() {
        return ExecutorProvider2.INSTANCE.getExecutor();
    }
}
