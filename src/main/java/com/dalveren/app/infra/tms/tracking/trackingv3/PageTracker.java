/*
 * Holds the activity of one tracked screen in a public field and has no behaviour of its own.
 */
package com.dalveren.app.infra.tms.tracking.trackingv3;

import android.app.Activity;

/** Tracks the page views and clicks of one screen, over its activity. */
public class PageTracker {
    public final Activity activity;

    public PageTracker(Activity activity) {
        this.activity = activity;
    }
}
