/*
 * Packages each Android activity lifecycle event as a Runnable. Running one appends an
 * ActivityInfo record to AppLifeCircleMgr's shared activityInfoList, then calls the matching
 * IActivityLifecycleCallbacks method on every module in activityCallbacks. Each subclass only
 * fixes its ActivityEvent kind and picks the callback method its dispatch calls. A new event kind
 * therefore needs one more subclass here.
 */
package com.dalveren.luban.common.lifecircle

import android.app.Activity
import android.os.Bundle
import com.dalveren.luban.common.lifecircle.AppLifeCircleMgr.ActivityEvent
import com.dalveren.luban.common.lifecircle.AppLifeCircleMgr.ActivityInfo
import java.lang.ref.WeakReference

/**
 * The regular fan-out of one activity event: records it (so a module registered later can have
 * it replayed by postRegisterTask) and calls every registered module callback with its time.
 */
internal abstract class ActivityEventTask(
    private val event: ActivityEvent,
    protected val activity: Activity,
    protected val bundle: Bundle?,
    protected val time: Long,
) : Runnable {
    /**
     * Runs on whichever thread executes the task. The stored record and every callback get the
     * same time value, the one captured when the task was built.
     */
    override fun run() {
        // The record is added before the fan-out, so it is already in the history while callbacks
        // run. The activity is held only through a WeakReference, so the stored history does not
        // stop it from being garbage collected.
        AppLifeCircleMgr.activityInfoList.add(ActivityInfo(event, WeakReference(activity), time, bundle))
        // Inside the lambda, this is each registered callback, the receiver that
        // CallbackList.dispatch supplies. dispatch(this) therefore calls this task's dispatch once
        // per callback, in the order the callbacks were added.
        AppLifeCircleMgr.activityCallbacks.dispatch { dispatch(this) }
    }

    /**
     * Calls the one method of callbacks that matches this task's event, passing the stored
     * activity, bundle and time.
     */
    abstract fun dispatch(callbacks: IActivityLifecycleCallbacks)
}

/**
 * The bundle may be null here; it is stored in the record and passed to the callback unchanged.
 */
internal class ActivityCreatedTask(activity: Activity, bundle: Bundle?, time: Long) :
    ActivityEventTask(ActivityEvent.OnActivityCreated, activity, bundle, time) {
    override fun dispatch(callbacks: IActivityLifecycleCallbacks) = callbacks.onActivityCreated(activity, bundle, time)
}

/**
 * Events without a bundle pass null to the base class, so their ActivityInfo records carry no
 * bundle.
 */
internal class ActivityStartedTask(activity: Activity, time: Long) :
    ActivityEventTask(ActivityEvent.OnActivityStarted, activity, null, time) {
    override fun dispatch(callbacks: IActivityLifecycleCallbacks) = callbacks.onActivityStarted(activity, time)
}

internal class ActivityResumedTask(activity: Activity, time: Long) :
    ActivityEventTask(ActivityEvent.OnActivityResumed, activity, null, time) {
    override fun dispatch(callbacks: IActivityLifecycleCallbacks) = callbacks.onActivityResumed(activity, time)
}

internal class ActivityPausedTask(activity: Activity, time: Long) :
    ActivityEventTask(ActivityEvent.OnActivityPaused, activity, null, time) {
    override fun dispatch(callbacks: IActivityLifecycleCallbacks) = callbacks.onActivityPaused(activity, time)
}

internal class ActivityStoppedTask(activity: Activity, time: Long) :
    ActivityEventTask(ActivityEvent.OnActivityStopped, activity, null, time) {
    override fun dispatch(callbacks: IActivityLifecycleCallbacks) = callbacks.onActivityStopped(activity, time)
}

/**
 * Unlike the created task, this task takes a non-null bundle.
 */
internal class ActivitySaveStateTask(activity: Activity, bundle: Bundle, time: Long) :
    ActivityEventTask(ActivityEvent.OnActivitySaveInstanceState, activity, bundle, time) {
    override fun dispatch(callbacks: IActivityLifecycleCallbacks) =
        callbacks.onActivitySaveInstanceState(activity, bundle, time)
}

internal class ActivityDestroyedTask(activity: Activity, time: Long) :
    ActivityEventTask(ActivityEvent.OnActivityDestroyed, activity, null, time) {
    override fun dispatch(callbacks: IActivityLifecycleCallbacks) = callbacks.onActivityDestroyed(activity, time)
}
