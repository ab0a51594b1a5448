/*
 * Keeps onActivityStarted minus onActivityStopped as a count; the app reads as background when
 * that count is zero, as before any activity starts and after the last one stops.
 */
package com.quadetix.migootracker.callbacks

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

/** Counts the app's started activities to tell foreground from background. */
class TrackerLifecycleCallbacks(private val context: Context) : Application.ActivityLifecycleCallbacks {
    private var started = 0

    fun isAppInBackground(): Boolean = started <= 0

    override fun onActivityStarted(activity: Activity) { started++ }
    /**
     * Ignores a stop with no counted start, as for an activity started before these callbacks were
     * registered; without the guard the count would drop to -1 and the next start would still read
     * as background.
     */
    override fun onActivityStopped(activity: Activity) { if (started > 0) started-- }
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
