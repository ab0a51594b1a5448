/*
 * Holds only the activity, in a public final field fixed at construction.
 */
package com.dalveren.app.commonbiz.baseui.ui.common;

import android.app.Activity;

/** Shows a screen's dialogs over its activity. */
public class DialogHelper {
    public final Activity activity;

    public DialogHelper(Activity activity) {
        this.activity = activity;
    }
}
