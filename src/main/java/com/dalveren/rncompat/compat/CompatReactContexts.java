/*
 * Static helper that wraps a React context as a compat application context keyed by its identity
 * hash.
 */
package com.dalveren.rncompat.compat;

import com.facebook.react.bridge.ReactContext;

/**
 * Turns a runtime's React context into the compat context that compat modules take.
 */
public final class CompatReactContexts {
    private CompatReactContexts() {
    }

    /** The instance key tells the runtime's contexts apart: one key per React context. */
    public static CompatReactApplicationContext wrap(ReactContext reactContext) {
        // For example, an identity hash of 255 gives the key "ff", and wrapping the same context
        // again gives the same key.
        return new CompatReactApplicationContext(reactContext, Integer.toHexString(System.identityHashCode(reactContext)));
    }
}
