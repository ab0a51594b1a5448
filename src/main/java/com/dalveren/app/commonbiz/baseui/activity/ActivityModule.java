/*
 * Holds the one activity that a screen's factories read through getActivity; it is set once in the
 * constructor and never changes.
 */
package com.dalveren.app.commonbiz.baseui.activity;

import android.app.Activity;

/**
 * The activity-scoped part of a screen's dependency component: the activity itself.
 */
public class ActivityModule {

    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
