/*
 * A Dagger factory that builds a new tracker on each get(), taking the React instance manager from
 * its provider at that moment.
 */
package com.dalveren.app.container.rn.tracking.firebase;

import com.facebook.react.ReactInstanceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the container's Firebase tracker; the React instance is built only when the tracker
 * is asked for.
 */
public final class RNFirebaseTrackerProvider implements Factory {
    public final Provider<?> reactInstanceManager;

    public RNFirebaseTrackerProvider(Provider<?> reactInstanceManager) {
        this.reactInstanceManager = reactInstanceManager;
    }

    @Override
    public Object get() {
        // The provider's value must be a ReactInstanceManager, or the cast throws
        // ClassCastException.
        return new RNFirebaseTracker((ReactInstanceManager) reactInstanceManager.get());
    }
}
