/*
 * Wraps a runtime's context with an instance key, and forwards activity lookups and
 * activity-result listeners to it when the wrapped context is a stock ReactContext.
 */
package com.dalveren.rncompat.compat;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.ReactContext;

/**
 * The React context handed to modules that run on both React Native runtimes (the stock one and
 * the fork): the runtime's context, and the key of the instance it belongs to.
 */
public class CompatReactContext extends ContextWrapper {
    /**
     * May be null, because ReactCompat.wrap builds contexts without a key.
     */
    private final String instanceKey;

    public CompatReactContext(Context reactContext, String instanceKey) {
        super(reactContext);
        this.instanceKey = instanceKey;
    }

    public String getInstanceKey() {
        return instanceKey;
    }

    /** The runtime's current activity; null when none is in front or the context is no React one. */
    public Activity getCurrentActivity() {
        Context base = getBaseContext();
        // Any other base, such as a plain application context, gives null.
        return base instanceof ReactContext ? ((ReactContext) base).getCurrentActivity() : null;
    }

    /** Passes activity results of the runtime's host to the listener. */
    public void addActivityEventListener(ActivityEventListener listener) {
        Context base = getBaseContext();
        // For a non-React base the listener is dropped silently and never receives results.
        if (base instanceof ReactContext) {
            ((ReactContext) base).addActivityEventListener(listener);
        }
    }
}
