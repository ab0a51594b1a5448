/*
 * Holds the context a screen was started from; the start calls return it for chaining.
 */
package com.dalveren.app.commonbiz.baseui.aamig.activity;

import android.content.Context;

/** What an intent builder hands back once it has started a screen: the context it started from. */
public class ActivityStartResult {
    public final Context context;

    public ActivityStartResult(Context context) {
        this.context = context;
    }
}
