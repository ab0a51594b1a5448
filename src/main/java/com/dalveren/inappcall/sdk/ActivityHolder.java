package com.dalveren.inappcall.sdk;

import android.app.Activity;

import java.lang.ref.WeakReference;

import com.dalveren.plugins.callinterface.host.ActivityHost;

import kotlinx.coroutines.flow.a2;
import kotlinx.coroutines.flow.c2;

/**
 * Placeholder host: there is never a current activity and the app always reports background.
 */
public final class ActivityHolder implements ActivityHost {
    @Override
    public a2<WeakReference<Activity>> getActivityFlow() {
        // A new flow is built on each call, holding an empty reference, so collectors never
        // receive a non-null activity from it.
        return c2.a(new WeakReference<>(null));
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
