package com.dalveren.app.apm;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public final class ApmFlags {
    @NotNull
    public static final ApmFlags INSTANCE = new ApmFlags();
    @NotNull
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
}
