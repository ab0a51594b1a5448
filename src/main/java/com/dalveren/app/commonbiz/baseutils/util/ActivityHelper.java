/*
 * Holds the activity it was built with in a public final field for screen helpers.
 */
package com.dalveren.app.commonbiz.baseutils.util;

import android.app.Activity;

/** Activity-level helpers of a screen, over its activity. */
public class ActivityHelper {
    public final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }
}
