package com.dalveren.app.apm;

import android.util.Log;

/** Reports caught exceptions to the app's error monitoring. */
public final class ApmErrorReporter {
    private static final String TAG = "ApmErrorReporter";
    private static final ApmErrorReporter INSTANCE = new ApmErrorReporter();

    private ApmErrorReporter() {
    }

    public static ApmErrorReporter getInstance() {
        return INSTANCE;
    }

    public void reportException(Throwable throwable) {
        Log.e(TAG, "caught exception", throwable);
    }
}
