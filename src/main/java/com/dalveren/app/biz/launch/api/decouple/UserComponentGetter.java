package com.dalveren.app.biz.launch.api.decouple;

import kotlin.jvm.functions.Function0;

public final class UserComponentGetter implements Function0 {
    @Override
    public final Object invoke() {
        // The first read is unused; only the second is checked.
        LaunchDecouplerFactory current = LaunchUserComponentDecoupler.factory;
        LaunchDecouplerFactory factory = LaunchUserComponentDecoupler.factory;
        if (factory != null) {
            return (UserComponent) factory.getUserComponentFactory().invoke();
        }
        // Fails fast when the decoupler factory was never set.
        throw new IllegalStateException("Please call LaunchUserComponentDecoupler.init() first!");
    }
}
