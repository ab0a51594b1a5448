package com.dalveren.app.container.rn.react.perf;

import com.facebook.react.ReactInstanceManager;

/**
 * Runnable that starts background context creation for the given ReactInstanceManager.
 */
public final class ReactInstanceRunnable implements Runnable {
    public final ReactInstanceManager manager;

    public ReactInstanceRunnable(ReactInstanceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        ReactPreCreateHelper.INSTANCE.createContextInBackground(this.manager);
    }
}
