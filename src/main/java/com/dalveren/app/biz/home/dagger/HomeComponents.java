package com.dalveren.app.biz.home.dagger;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

/**
 * Holds process-wide lazy holders; the home component is built once on first getHomeComponent
 * call.
 */
public final class HomeComponents {
    @NotNull
    public static final Lazy appComponentLazy = LazyKt.lazy(new AppDependenciesFactory());
    @NotNull
    public static final Lazy factoryLazy = LazyKt.lazy(new HomeComponentFactory());

    @NotNull
    public static final Lazy supplierLazy = LazyKt.lazy(new HomeComponentSupplier());

    @NotNull
    public static final HomeComponent getHomeComponent() {
        return (HomeComponent) supplierLazy.getValue();
    }
}
