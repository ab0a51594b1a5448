/*
 * Two-call contract used by both tracker modules: screen reporting on resume and event logging
 * with a Bundle of parameters.
 */
package com.dalveren.addon.firebasetracker;

import android.app.Activity;
import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

/**
 * Reports screens and events of React Native pages to Firebase Analytics.
 */
public interface FirebaseTrackerService {
    /** The activity came to the front; screenName null lets the tracker name the screen. */
    void onActivityResumed(@NotNull Activity activity, String screenName);

    /**
     * The signature lets params be null, but the tracker modules always pass a Bundle, which may
     * be empty.
     */
    void logEvent(@NotNull String name, Bundle params);
}
