/*
 * Holds only the activity and the app utilities, both public and final and fixed at construction;
 * it has no behaviour of its own.
 */
package com.dalveren.app.commonbiz.baseui.ui.common;

import android.app.Activity;

/** The screen's action bar helper, over its activity and the app utilities. */
public class ActionBarHelper {
    public final Activity activity;
    public final com.dalveren.app.infra.utils.AppUtils appUtils;

    public ActionBarHelper(Activity activity, com.dalveren.app.infra.utils.AppUtils appUtils) {
        this.activity = activity;
        this.appUtils = appUtils;
    }
}
