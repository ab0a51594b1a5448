/*
 * Keeps a weak map from each live activity to the time it last came to the front: creation stamps
 * it, resume refreshes it and destroy removes it. The constructor subscribes the tracker to
 * ActivityStackRegistry.
 */
package com.dalveren.app.infra.utils.ui.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dalveren.app.commonbiz.baseui.activity.stack.ActivityStackRegistry
import java.util.WeakHashMap

/**
 * The app's live activities, each with the time it last came to the front; it hears them through
 * the application's activity stack registry.
 */
class ActivityStackTracker : Application.ActivityLifecycleCallbacks {
    init {
        ActivityStackRegistry.listeners.add(this)
    }

    /**
     * The time comes from System.currentTimeMillis, so a change to the device clock shifts it.
     */
    class ActivityRecord(@Volatile var timestamp: Long)

    // Kept and read on the main thread, as the lifecycle callbacks come.
    val activities = WeakHashMap<Activity, ActivityRecord>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities[activity] = ActivityRecord(System.currentTimeMillis())
    }

    override fun onActivityResumed(activity: Activity) {
        // getOrPut covers activities created before this tracker subscribed, which get their entry
        // on their first resume.
        activities.getOrPut(activity) { ActivityRecord(0) }.timestamp = System.currentTimeMillis()
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The keys are weak, so an activity whose destroy was missed still drops out once it is
        // garbage-collected.
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
