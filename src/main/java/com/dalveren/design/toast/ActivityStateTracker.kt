/*
 * Each lifecycle method updates an entry in an insertion-ordered map and then calls refresh(),
 * which recomputes currentActivity from scratch, so currentActivity is only as fresh as the last
 * callback. The map holds each activity until onActivityDestroyed removes it.
 */
package com.dalveren.design.toast

import android.app.Activity
import android.os.Bundle

/**
 * Tracks the app's activities through their lifecycle; currentActivity is the latest resumed one,
 * else the latest started one still on screen (started or paused).
 */
internal class ActivityStateTracker {
    enum class ActivityStatus {
        CREATED,
        STARTED,
        RESUMED,
        PAUSED,
        STOPPED
    }

    class Entry(var state: ActivityStatus)

    val activityEntries = LinkedHashMap<Activity, Entry>()
    var currentActivity: Activity? = null

    fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // For an activity already in the map, the entry is replaced but keeps its old place in the
        // order.
        activityEntries[activity] = Entry(ActivityStatus.CREATED)
        refresh()
    }

    fun onActivityStarted(activity: Activity) {
        // Re-inserted so the map's order is the order the activities last came to the front.
        activityEntries.remove(activity)
        activityEntries[activity] = Entry(ActivityStatus.STARTED)
        refresh()
    }

    fun onActivityStopped(activity: Activity) {
        // An activity not in the map is skipped; a stopped one stays in the map but no longer
        // counts for currentActivity.
        activityEntries[activity]?.state = ActivityStatus.STOPPED
        refresh()
    }

    fun onActivityDestroyed(activity: Activity) {
        activityEntries.remove(activity)
        refresh()
    }

    fun refresh() {
        val entries = activityEntries.entries
        // Suppose A starts, B starts, then B stops: no entry is RESUMED, and the last STARTED or
        // PAUSED entry is A, so A becomes current. Once both are stopped, currentActivity becomes
        // null.
        currentActivity = entries.lastOrNull { it.value.state == ActivityStatus.RESUMED }?.key
            ?: entries.lastOrNull {
                it.value.state == ActivityStatus.STARTED || it.value.state == ActivityStatus.PAUSED
            }?.key
    }
}
