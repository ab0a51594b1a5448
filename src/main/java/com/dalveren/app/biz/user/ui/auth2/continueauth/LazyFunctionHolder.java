package com.dalveren.app.biz.user.ui.auth2.continueauth;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

/**
 * Holds a function initialized lazily on first access.
 */
public final class LazyFunctionHolder {

    @NotNull
    public static final Lazy lazyFunction = LazyKt.lazy(new LazyFunctionInitializer());

}
