/*
 * Counts only when registered as the application's activity lifecycle callbacks; only start and
 * stop events change the counter, and every other callback is empty.
 */
package com.dalveren.app.application.lifecycle.listeners

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Counts the started activities: the app is in the foreground while at least one is started. */
object ForegroundState : Application.ActivityLifecycleCallbacks {
    @Volatile
    private var startedCount = 0

    @JvmStatic
    fun isForeground(): Boolean = startedCount > 0

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityStopped(activity: Activity) {
        // The floor at zero keeps a stop without a matching start, such as one for an activity
        // started before registration, from driving the count negative.
        if (startedCount > 0) startedCount--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
