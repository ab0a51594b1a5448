/*
 * Creates a link action helper for an activity; forContext and of are the same factory, and each
 * returns a new ClearTaskRunnable.
 */
package com.dalveren.app.commonbiz.baseutils.util;

import android.app.Activity;

/**
 * Link actions in the scope of an activity (copy, open), as the chat's markdown links use them.
 */
public final class RemoteConfig {
    private RemoteConfig() {
    }

    public static ClearTaskRunnable forContext(Activity activity) {
        return new ClearTaskRunnable(activity);
    }

    public static ClearTaskRunnable of(Activity activity) {
        return new ClearTaskRunnable(activity);
    }
}
