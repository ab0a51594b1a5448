/*
 * Holds only the activity, in a public final field set at construction.
 */
package com.dalveren.app.commonbiz.baseui.ui.common;

import android.app.Activity;

/** The screen's common UI helper (tabs and the like), over its activity. */
public class UiCommonHelper {
    public final Activity activity;

    public UiCommonHelper(Activity activity) {
        this.activity = activity;
    }
}
