/*
 * Dagger factory that creates a new ReactConfigHolder on each get(), from the Application of the
 * module's ReactApplication. The disk manager, load options and session verifier factories in this
 * package cast their config provider's value to ReactConfigHolder, so this is the type they
 * expect.
 */
package com.dalveren.app.container.rn.react.dagger2;

import com.dalveren.app.container.rn.react.config.ReactConfigHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the container's file and server settings.
 */
public final class ReactConfigHolderProvider implements Factory {
    public final ReactModule reactModule;
    public final Provider<?> loginStore;
    public final Provider<?> forbiddenZoneStore;

    public ReactConfigHolderProvider(ReactModule reactModule, Provider<?> loginStore, Provider<?> forbiddenZoneStore) {
        this.reactModule = reactModule;
        this.loginStore = loginStore;
        this.forbiddenZoneStore = forbiddenZoneStore;
    }

    @Override
    public Object get() {
        return new ReactConfigHolder(reactModule.reactApplication.getApplication());
    }
}
