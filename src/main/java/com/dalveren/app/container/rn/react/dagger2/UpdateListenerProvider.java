/*
 * Dagger factory that returns a new ReactPushListeners on each get(), the same class that
 * UnpackListenerProvider hands out. Each call yields a separate object, so the update listener and
 * the unpack listener are never the same instance.
 */
package com.dalveren.app.container.rn.react.dagger2;


import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the listener told when the bundles on disk were found invalid.
 */
public final class UpdateListenerProvider implements Factory {
    public final ReactModule reactModule;
    public final Provider<?> config;
    public final Provider<?> store;

    public UpdateListenerProvider(ReactModule reactModule, Provider<?> config, Provider<?> store) {
        this.reactModule = reactModule;
        this.config = config;
        this.store = store;
    }

    @Override
    public Object get() {
        return new ReactPushListeners(reactModule);
    }
}
