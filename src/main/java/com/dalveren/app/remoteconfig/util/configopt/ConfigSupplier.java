package com.dalveren.app.remoteconfig.util.configopt;

import com.dalveren.app.remoteconfig.util.RemoteConfigCore;

import kotlin.jvm.functions.Function0;

/**
 * Function0 adapter that calls the factory's function each time it is invoked, so every call
 * yields a fresh result rather than a cached one.
 */
public final class ConfigSupplier implements Function0 {
    public final ConfigFactory source;

    public ConfigSupplier(ConfigFactory configFactory) {
        this.source = configFactory;
    }

    @Override
    public final Object invoke() {
        return (RemoteConfigCore) this.source.factory.invoke();
    }
}
