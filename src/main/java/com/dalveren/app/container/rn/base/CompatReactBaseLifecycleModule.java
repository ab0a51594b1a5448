/*
 * getHelper looks up the context's current activity and returns its cached helper, or creates one
 * through initHelper and caches it. The map has weak keys, so an activity's entry can go once the
 * activity is no longer reachable elsewhere.
 */
package com.dalveren.app.container.rn.base;

import android.app.Activity;

import com.dalveren.app.container.rn.api.ReactActivityHost;
import com.dalveren.rncompat.compat.CompatReactContext;
import com.dalveren.rncompat.compat.CompatReactContextBaseJavaModule;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Base of the container's compat modules that work through one helper per host activity; the
 * helper is made by initHelper the first time the activity asks for it.
 */
public abstract class CompatReactBaseLifecycleModule<T> extends CompatReactContextBaseJavaModule {
    private final CompatReactContext reactContext;
    /**
     * Keyed weakly by activity; reads and writes happen only inside the synchronized getHelper.
     */
    private final Map<Activity, T> helpers = new WeakHashMap<>();

    public CompatReactBaseLifecycleModule(CompatReactContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    /**
     * Called under the module lock, once per activity while its entry lives; the host passed in
     * returns that activity.
     */
    public abstract T initHelper(ReactActivityHost reactActivity);

    /** The helper of the current activity; null when no activity is in front. */
    public synchronized T getHelper() {
        Activity activity = reactContext.getCurrentActivity();
        if (activity == null) {
            return null;
        }
        T helper = helpers.get(activity);
        if (helper == null) {
            // The lambda is the ReactActivityHost, and it gives the helper the activity that was
            // current at this call.
            helper = initHelper(() -> activity);
            helpers.put(activity, helper);
        }
        return helper;
    }
}
