package com.dalveren.app.container.rn.featuretoggle;

import kotlin.m;
import kotlin.n;

import org.jetbrains.annotations.NotNull;

/**
 * Holds feature toggles read once per process.
 */
public final class RNFeatureToggles {
    @NotNull
    public static final m autoRouteLoadErrorLazy = n.c(new AutoRouteLoadErrorToggle());

    public static final boolean isAutoRouteLoadErrorEnabled() {
        return ((Boolean) autoRouteLoadErrorLazy.getValue()).booleanValue();
    }
}
