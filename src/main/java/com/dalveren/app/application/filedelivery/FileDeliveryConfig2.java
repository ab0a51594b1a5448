package com.dalveren.app.application.filedelivery;

import android.app.Application;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Shared state for file delivery setup; the lazies run their suppliers at most once, on first
 * access.
 */
public final class FileDeliveryConfig2 {

    /**
     * Volatile so an application set on one thread is seen by the init task on another.
     */
    public static volatile Application application;

    @NotNull
    public static final Lazy<Unit> initLazy = LazyKt.lazy(new ConcurrencyInitTask());

    @NotNull
    public static final Lazy configLazy = LazyKt.lazy(new FileDownloadSdkFactory());

    @NotNull
    public static final Lazy notPublicLazy = LazyKt.lazy(new NotPublicBuildSupplier());
}
