/*
 * Tracks created activities as weak references, appended in onActivityCreated and pruned in
 * onActivityDestroyed, so the list never keeps an activity alive; getCurrentActivity and contains
 * read that list, and every lifecycle event is then forwarded to each listener. It sees events
 * only once registered as the application's lifecycle callbacks, and both lists are copy-on-write
 * so readers can iterate while callbacks change them.
 */
package com.dalveren.app.commonbiz.baseui.activity.stack

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The stack of live activities, in the order they were created, as lifecycle callbacks of the
 * application see them. Each event is also passed on to [listeners].
 */
object ActivityStackRegistry : Application.ActivityLifecycleCallbacks {

    @JvmField
    val listeners: MutableList<Application.ActivityLifecycleCallbacks> = CopyOnWriteArrayList()

    private val stack = CopyOnWriteArrayList<WeakReference<Activity>>()

    /** The activity created last that is still alive, or null. */
    fun getCurrentActivity(): Activity? {
        // Walks from the newest entry down, skipping references already cleared, so a collected
        // top entry falls through to the next live activity.
        for (i in stack.indices.reversed()) {
            val activity = stack[i].get()
            if (activity != null) return activity
        }
        return null
    }

    fun contains(activity: Activity): Boolean = stack.any { it.get() === activity }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Added before the listeners run, so a listener's getCurrentActivity call already returns
        // this activity.
        stack.add(WeakReference(activity))
        listeners.forEach { it.onActivityCreated(activity, savedInstanceState) }
    }

    override fun onActivityStarted(activity: Activity) {
        listeners.forEach { it.onActivityStarted(activity) }
    }

    override fun onActivityResumed(activity: Activity) {
        listeners.forEach { it.onActivityResumed(activity) }
    }

    override fun onActivityPaused(activity: Activity) {
        listeners.forEach { it.onActivityPaused(activity) }
    }

    override fun onActivityStopped(activity: Activity) {
        listeners.forEach { it.onActivityStopped(activity) }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        listeners.forEach { it.onActivitySaveInstanceState(activity, outState) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Removes every entry for this activity, and any cleared reference, before listeners hear
        // of the destroy.
        stack.removeAll { it.get() == null || it.get() === activity }
        listeners.forEach { it.onActivityDestroyed(activity) }
    }
}
