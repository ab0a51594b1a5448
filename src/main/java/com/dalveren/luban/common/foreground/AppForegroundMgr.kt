/*
 * Counts started activities to tell foreground from background. The first start sets isForeground
 * and calls onForeground on the listeners. The stop that brings the count back to zero clears the
 * flag and calls onBackground. register adds a listener and hooks this object into
 * AppLifeCircleMgr, which is how the start and stop calls arrive.
 */
package com.dalveren.luban.common.foreground

import android.app.Activity
import android.os.Bundle
import com.dalveren.luban.common.lifecircle.AppLifeCircleMgr
import com.dalveren.luban.common.lifecircle.IActivityLifecycleCallbacks
import com.dalveren.luban.common.utils.list.CallbackList

/**
 * Follows the started activities (through [AppLifeCircleMgr]): the app is in the foreground while
 * one is started; the listeners hear each change with the activity that caused it.
 */
object AppForegroundMgr : IActivityLifecycleCallbacks {
    private val listeners = CallbackList<IAppForegroundListeners>()
    /**
     * Changed only inside the synchronized start and stop callbacks.
     */
    private var startedCount = 0

    @JvmStatic
    @Volatile
    var isForeground = false
        private set

    @JvmStatic
    fun register(listener: IAppForegroundListeners) {
        listeners.add(listener)
        AppLifeCircleMgr.register(this)
    }

    @JvmStatic
    fun unregister(listener: IAppForegroundListeners) {
        listeners.remove(listener)
    }

    @Synchronized
    override fun onActivityStarted(activity: Activity?, time: Long) {
        // Post-increment means only the start that finds 0 notifies: going from 0 to 1 tells the
        // listeners, going from 1 to 2 does not.
        if (startedCount++ == 0) {
            isForeground = true
            val name = activity?.javaClass?.name
            // The timestamp is taken from System.currentTimeMillis here, not from the callback's
            // time argument.
            listeners.dispatch { onForeground(name, System.currentTimeMillis()) }
        }
    }

    @Synchronized
    override fun onActivityStopped(activity: Activity?, time: Long) {
        // The check that the count is above 0 keeps a stop with no matching start from pushing the
        // count below zero or sending onBackground twice.
        if (startedCount > 0 && --startedCount == 0) {
            isForeground = false
            val name = activity?.javaClass?.name
            listeners.dispatch { onBackground(name, System.currentTimeMillis()) }
        }
    }

    override fun onActivityCreated(activity: Activity?, bundle: Bundle?, time: Long) {}
    override fun onActivityResumed(activity: Activity?, time: Long) {}
    override fun onActivityPaused(activity: Activity?, time: Long) {}
    override fun onActivitySaveInstanceState(activity: Activity?, bundle: Bundle?, time: Long) {}
    override fun onActivityDestroyed(activity: Activity?, time: Long) {}
}
