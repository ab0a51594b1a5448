package com.dalveren.app.container.rn.react.perf;

import com.facebook.react.ReactInstanceManager;

/**
 * Runnable wrapper so background context creation can be posted to an executor.
 */
public final class ReactContextWarmupTask implements Runnable {
    public final ReactInstanceManager instanceManager;

    public ReactContextWarmupTask(final ReactInstanceManager instanceManagerIn) {
        this.instanceManager = instanceManagerIn;
    }

    @Override public void run() {
        ReactPreCreateHelper
                .INSTANCE.createContextInBackground(this.instanceManager);
    }
}
