package com.dalveren.luban.module.traffic;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * 持有 {@link Context}。
 */
public final class ContextHolder {
    /**
     * Holds the given Context for the holder's whole lifetime.
     */
    @NotNull
    public final Context context;

    public ContextHolder(@NotNull Context context) {
        this.context = context;
    }
}
