/*
 * Dagger factory that creates a new ReactJobConfigStore on every get(), bound to the Android
 * Application taken from the module's ReactApplication.
 */
package com.dalveren.app.container.rn.react.dagger2;

import com.dalveren.app.container.rn.store.jobdispatcher.ReactJobConfigStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the store of the container's background job settings.
 */
public final class JobConfigStoreProvider implements Factory {
    public final ReactModule reactModule;

    public JobConfigStoreProvider(ReactModule reactModule) {
        this.reactModule = reactModule;
    }

    @Override
    public Object get() {
        return new ReactJobConfigStore(reactModule.reactApplication.getApplication());
    }
}
