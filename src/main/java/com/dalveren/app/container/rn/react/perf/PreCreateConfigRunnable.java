package com.dalveren.app.container.rn.react.perf;

/**
 * Runs the V2 pre-creation for a fixed config, always passing false as the second argument.
 */
public final class PreCreateConfigRunnable implements Runnable {
    public final RNContainerOptHelper.PreCreateRNContextConfig config;

    public PreCreateConfigRunnable(RNContainerOptHelper.PreCreateRNContextConfig config) {
        this.config = config;
    }

    @Override
    public final void run() {
        ReactPreCreateHelper.INSTANCE.preCreateReactInstanceV2(this.config, false);
    }
}
