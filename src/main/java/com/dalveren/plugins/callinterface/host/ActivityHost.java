package com.dalveren.plugins.callinterface.host;

import android.app.Activity;

import java.lang.ref.WeakReference;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

public interface ActivityHost {
    @NotNull
    StateFlow<WeakReference<Activity>> getActivityFlow();

    /**
     * May return null when no activity is current.
     */
    Activity getCurrentActivity();

    /**
     * True while the app is in the foreground.
     */
    boolean isInForeground();
}
