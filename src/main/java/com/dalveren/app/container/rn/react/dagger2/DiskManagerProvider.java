/*
 * Dagger factory whose get() builds a new DiskManager on every call, rooted at the disk path of
 * the ReactConfigHolder that the config provider yields.
 */
package com.dalveren.app.container.rn.react.dagger2;

import com.dalveren.app.container.rn.react.config.ReactConfigHolder;
import com.dalveren.app.container.rn.react.modules.app.diskmanager.DiskManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the manager of the container's folder.
 */
public final class DiskManagerProvider implements Factory {
    public final ReactModule reactModule;
    public final Provider<?> config;

    public DiskManagerProvider(ReactModule reactModule, Provider<?> config) {
        this.reactModule = reactModule;
        this.config = config;
    }

    @Override
    public Object get() {
        // The cast requires config to yield a ReactConfigHolder; any other type fails here with
        // ClassCastException when get() runs, not when the factory is built.
        return new DiskManager(((ReactConfigHolder) config.get()).getDiskPath());
    }
}
