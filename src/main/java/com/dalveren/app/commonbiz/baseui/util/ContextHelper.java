/*
 * Unwraps a context layer by layer until an activity turns up.
 */
package com.dalveren.app.commonbiz.baseui.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Finds the activity behind a view's context, through its context wrappers; null when there is none.
 */
public final class ContextHelper {
    private ContextHelper() {
    }

    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // A theme wrapper around an activity shows the walk: the first pass unwraps it and the
            // second returns the activity. A base that is not a wrapper ends the walk with null.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
