/*
 * Stores the class name of the front activity in a static field, from the application's lifecycle
 * callbacks; only a resume writes it.
 */
package com.dalveren.app.infra.utils.apm.anr

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity callbacks the ANR monitor registers on the application while the crash monitor starts.
 * It keeps the activity that is in front, which an ANR report names.
 */
class AnrLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        // Pause and stop leave the name as it is, so in the background it still names the last
        // activity shown.
        resumedActivity = activity.javaClass.name
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    /**
     * Static, so a report can read it without this object; volatile, so a report thread sees the
     * latest write from the main thread.
     */
    companion object {
        /** Class name of the activity last resumed, or null. */
        @JvmStatic
        @Volatile
        var resumedActivity: String? = null
    }
}
