package com.dalveren.app.infra.performance.api.track;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * Lifecycle hooks for a tracking component, with init before use and release after.
 */
public interface TrackingLifecycle {

    void init(@NotNull Context context);

    void release();
}
