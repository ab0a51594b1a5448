/*
 * Holds the activity it was built with in a public final field.
 */
package com.dalveren.app.commonbiz.baseutils.util;

import android.app.Activity;

/** Activity utilities of a screen, over its activity. */
public class ActivityUtils {
    public final Activity activity;

    public ActivityUtils(Activity activity) {
        this.activity = activity;
    }
}
