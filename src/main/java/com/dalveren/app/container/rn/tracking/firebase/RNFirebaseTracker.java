/*
 * Listens to a React instance manager. On the first context initialisation it unregisters itself,
 * then logs the "rn_context_initialized" event to Firebase Analytics with an empty parameter
 * bundle.
 */
package com.dalveren.app.container.rn.tracking.firebase;

import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Tells Firebase Analytics when the container's first React context is up (event
 * "rn_context_initialized"); the container attaches it to its React instance at start.
 */
public class RNFirebaseTracker implements ReactInstanceManager.ReactInstanceEventListener {
    public final ReactInstanceManager reactInstanceManager;

    public RNFirebaseTracker(ReactInstanceManager reactInstanceManager) {
        this.reactInstanceManager = reactInstanceManager;
    }

    @Override
    public void onReactContextInitialized(ReactContext context) {
        // The listener is removed first, so each tracker reports once; later context reloads are
        // not reported.
        reactInstanceManager.removeReactInstanceEventListener(this);
        // Analytics is reached through the application context rather than the React context.
        FirebaseAnalytics.getInstance(context.getApplicationContext()).logEvent("rn_context_initialized", new Bundle());
    }
}
