package com.dalveren.app.infra.concurrency.impl;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class RuntimeFactory implements Function0<ConcurrencyScheduler> {
    @NotNull
    @Override
    public ConcurrencyScheduler invoke() {
        DefaultConcurrencyRuntime runtime = DefaultConcurrencyRuntime.INSTANCE;
        // Passes null as the second argument; uses the runtime's config and violation handler.
        return new ConcurrencyScheduler(runtime.config, null, runtime.violationHandler);
    }
}
