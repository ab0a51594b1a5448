package com.dalveren.app.container.rn.featuretoggle;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

/**
 * Holds feature toggles read once per process.
 */
public final class RNFeatureToggles {
    @NotNull
    public static final Lazy autoRouteLoadErrorLazy = LazyKt.lazy(new AutoRouteLoadErrorToggle());

    public static final boolean isAutoRouteLoadErrorEnabled() {
        return ((Boolean) autoRouteLoadErrorLazy.getValue()).booleanValue();
    }
}
