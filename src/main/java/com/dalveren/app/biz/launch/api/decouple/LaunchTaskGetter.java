package com.dalveren.app.biz.launch.api.decouple;

import kotlin.jvm.functions.Function0;

public final class LaunchTaskGetter implements Function0 {
    @Override
    public final Object invoke() {
        LaunchDecouplerFactory current = LaunchUserComponentDecoupler.factory;
        // Reads the shared factory; null means init has not run yet.
        LaunchDecouplerFactory factory = LaunchUserComponentDecoupler.factory;
        if (factory != null) {
            return (LaunchTask) factory.getLaunchTaskFactory().invoke();
        }
        // Throws instead of returning null when uninitialised.
        throw new IllegalStateException("Please call LaunchUserComponentDecoupler.init() first!");
    }
}
