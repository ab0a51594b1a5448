/*
 * Wraps one Activity fixed at construction and returns it from getContext every time, so it never
 * reports a later activity.
 */
package com.dalveren.react.sdk.activity;

import android.app.Activity;

/**
 * The host activity a module helper is made for.
 */
public class ReactActivityContext implements ActivityProvider {
    private final Activity activity;

    public ReactActivityContext(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getContext() {
        return activity;
    }
}
