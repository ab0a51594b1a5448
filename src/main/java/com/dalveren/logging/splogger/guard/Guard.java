package com.dalveren.logging.splogger.guard;

import android.content.Context;

/**
 * Contract for a component that is initialised with a Context, configured, and then started.
 */
public interface Guard {
    void init(Context context);

    boolean isEnabled();

    void setListener(GuardListener guardListener);

    void setLevel(int i);

    void start();
}
