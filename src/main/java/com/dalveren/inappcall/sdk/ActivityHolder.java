package com.dalveren.inappcall.sdk;

import android.app.Activity;

import java.lang.ref.WeakReference;

import com.dalveren.plugins.callinterface.host.ActivityHost;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Placeholder host: there is never a current activity and the app always reports background.
 */
public final class ActivityHolder implements ActivityHost {
    @Override
    public StateFlow<WeakReference<Activity>> getActivityFlow() {
        // A new flow is built on each call, holding an empty reference, so collectors never
        // receive a non-null activity from it.
        return StateFlowKt.MutableStateFlow(new WeakReference<>(null));
    }

    @Override
    public Activity getCurrentActivity() {
        return null;
    }

    @Override
    public boolean isInForeground() {
        return false;
    }
}
