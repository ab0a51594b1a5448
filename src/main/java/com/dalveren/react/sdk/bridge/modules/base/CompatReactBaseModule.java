/*
 * Keeps one helper per Activity in a WeakHashMap, made lazily by the subclass's initHelper from a
 * ReactActivityContext around that activity. getHelper is synchronized, so concurrent calls for
 * one activity see a single helper.
 */
package com.dalveren.react.sdk.bridge.modules.base;

import android.app.Activity;

import com.dalveren.react.sdk.activity.ReactActivityContext;
import com.dalveren.rncompat.compat.CompatReactApplicationContext;
import com.dalveren.rncompat.compat.CompatReactContextBaseJavaModule;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Base of compat modules that do their work through one helper per host activity; the helper is
 * made by initHelper the first time the activity asks for it.
 */
public abstract class CompatReactBaseModule<T extends ReactModuleHelper> extends CompatReactContextBaseJavaModule {
    /**
     * Weak keys let an entry go once its activity is otherwise unreachable, so a recreated
     * activity, being a new object, gets a new helper.
     */
    private final Map<Activity, T> helpers = new WeakHashMap<>();

    public CompatReactBaseModule(CompatReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Runs with the lock held. A null return is stored as null, so the next getHelper call builds
     * the helper again.
     */
    public abstract T initHelper(ReactActivityContext currentReactContext);

    /** The runtime's current activity; null when none is in front. */
    public Activity getCurrentActivity() {
        return getCompatReactApplicationContext().getCurrentActivity();
    }

    /** The helper of the current activity; null when there is no current activity. */
    public synchronized T getHelper() {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return null;
        }
        T helper = helpers.get(activity);
        if (helper == null) {
            helper = initHelper(new ReactActivityContext(activity));
            helpers.put(activity, helper);
        }
        return helper;
    }
}
