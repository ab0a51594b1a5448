/*
 * Dagger factory that creates a new ReactHolder on each get() and passes it the module's
 * ReactApplication itself rather than that object's Application.
 */
package com.dalveren.app.container.rn.react.dagger2;

import com.dalveren.app.container.rn.react.ReactHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the holder of the host's React objects.
 */
public final class ReactHolderProvider implements Factory {
    public final ReactModule reactModule;

    public ReactHolderProvider(ReactModule reactModule) {
        this.reactModule = reactModule;
    }

    @Override
    public Object get() {
        return new ReactHolder(reactModule.reactApplication);
    }
}
