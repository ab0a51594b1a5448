/*
 * Default tracker that passes screens and events to a FirebaseAnalytics instance fetched once, at
 * construction.
 */
package com.dalveren.addon.firebasetracker.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.dalveren.addon.firebasetracker.FirebaseTrackerService;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.jetbrains.annotations.NotNull;

/**
 * Sends the screens and events to the app's FirebaseAnalytics.
 */
public final class FirebaseTrackerServiceImpl implements FirebaseTrackerService {
    private final FirebaseAnalytics analytics;

    public FirebaseTrackerServiceImpl(Context context) {
        this.analytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void onActivityResumed(@NotNull Activity activity, String screenName) {
        // A null screenName is passed straight through; the third argument, the screen class
        // override, is null, so Firebase uses the activity's class.
        analytics.setCurrentScreen(activity, screenName, null);
    }

    @Override
    public void logEvent(@NotNull String name, Bundle params) {
        analytics.logEvent(name, params);
    }
}
