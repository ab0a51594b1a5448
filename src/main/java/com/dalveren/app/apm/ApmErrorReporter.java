/*
 * Sends non-fatal errors to Android's error log under one fixed tag. report and reportException
 * both log a fixed message, while reportWithMessage takes the caller's message. There is a single
 * eager instance, reached through getInstance.
 */
package com.dalveren.app.apm;

import android.util.Log;

/**
 * Reports caught, non-fatal errors to the APM log.
 */
public final class ApmErrorReporter {

    private static final String TAG = "ApmErrorReporter";

    private static final ApmErrorReporter INSTANCE = new ApmErrorReporter();

    private ApmErrorReporter() {
    }

    public static ApmErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable throwable) {
        Log.e(TAG, "non-fatal error", throwable);
    }

    public void reportException(Throwable throwable) {
        report(throwable);
    }

    public void reportWithMessage(Throwable throwable, String message) {
        Log.e(TAG, message, throwable);
    }
}
