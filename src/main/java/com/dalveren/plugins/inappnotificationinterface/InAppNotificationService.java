package com.dalveren.plugins.inappnotificationinterface;

import android.app.Activity;

import java.lang.ref.WeakReference;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

public interface InAppNotificationService {
    @NotNull
    StateFlow<Boolean> getForegroundFlow();

    /**
     * Holds the activity weakly so the flow does not keep a finished activity alive; the reference
     * may be cleared.
     */
    @NotNull
    StateFlow<WeakReference<Activity>> getTopActivityFlow();

    /**
     * May return null when no activity is current.
     */
    Activity getCurrentActivity();

    boolean isInForeground();
}
