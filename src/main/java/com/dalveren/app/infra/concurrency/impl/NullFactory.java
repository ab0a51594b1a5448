package com.dalveren.app.infra.concurrency.impl;

import kotlin.jvm.functions.Function0;

public final class NullFactory implements Function0<Object> {
    @Override
    public Object invoke() {
        DefaultConcurrencyRuntime runtime = DefaultConcurrencyRuntime.INSTANCE;
        // Touches config only to fail fast if it is null; always returns null.
        runtime.config.getClass();
        return null;
    }
}
