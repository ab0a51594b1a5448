package com.dalveren.logging.splogger.guard;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * Stateless singleton: every call is a no-op, but it still reports itself as enabled.
 */
public final class NoOpGuard implements Guard {

    @NotNull
    public static final NoOpGuard INSTANCE = new NoOpGuard();

    @Override
    public void setListener(GuardListener listener) {}

    @Override
    public boolean isEnabled() {
        // Returns true, so callers that gate on isEnabled behave as if a guard were active.
        return true;
    }

    @Override
    public void start() {}

    @Override
    public void init(Context context) {}

    @Override
    public void setLevel(int level) {}
}
