/*
 * Holds a reference to the activity until it runs, then calls finish on it.
 */
package com.dalveren.app.biz.launch.impl.recover;

import android.app.Activity;

/** The recovery's last step after it has gone home: the activity it left closes. */
public final class ClearTaskRunnable implements Runnable {
    private final Activity activity;

    public ClearTaskRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
