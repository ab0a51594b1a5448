package com.dalveren.app.container.rn.react.perf;

import com.facebook.shopee.react.ReactInstanceManager;

/**
 * Starts building the React context in the background unless creation has already begun.
 */
public final class CreateContextTask implements Runnable {
    public final ReactInstanceManager instanceManager;

    public CreateContextTask(final ReactInstanceManager instanceManagerIn) {
        this.instanceManager = instanceManagerIn;
    }

    @Override public void run() {
        ReactPreCreateHelper
                .INSTANCE.logStep("create context start v2");
        // The guard prevents a second context creation when another path already started it; both
        // log steps still run.
        if (!this.instanceManager.hasStartedCreatingInitialContext()) {
            this.instanceManager.createReactContextInBackground();
        }

        ReactPreCreateHelper.INSTANCE.logStep("create context end v2");
    }
}
