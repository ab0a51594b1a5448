/*
 * Keeps the activity and an AppComponent, the latter in a field named eventBus; both are public,
 * final and fixed at construction.
 */
package com.dalveren.app.commonbiz.baseui.ui.common;

import android.app.Activity;

/** The screen's common UI controller, over its activity and the app's event bus. */
public class CommonUiController {
    public final Activity activity;
    public final com.dalveren.app.infra.utils.AppComponent eventBus;

    public CommonUiController(Activity activity, com.dalveren.app.infra.utils.AppComponent eventBus) {
        this.activity = activity;
        this.eventBus = eventBus;
    }
}
