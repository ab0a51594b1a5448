/*
 * Dagger factory that returns a new ReactPushListeners on each get(); it serves as the
 * UnpackListener, although the same object also implements UpdateListener.
 */
package com.dalveren.app.container.rn.react.dagger2;


import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the listener of the prepackaged archive's unpacking.
 */
public final class UnpackListenerProvider implements Factory {
    public final ReactModule reactModule;
    public final Provider<?> config;

    public UnpackListenerProvider(ReactModule reactModule, Provider<?> config) {
        this.reactModule = reactModule;
        this.config = config;
    }

    @Override
    public Object get() {
        return new ReactPushListeners(reactModule);
    }
}
