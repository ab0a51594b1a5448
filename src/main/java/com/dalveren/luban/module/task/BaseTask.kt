/*
 * Template for monitor tasks. The listener interfaces a concrete type implements decide which
 * app-wide callbacks it joins. start joins them and runs the task on the caller's thread, and stop
 * leaves them.
 */
package com.dalveren.luban.module.task

import com.dalveren.luban.common.component.LubanComponent
import com.dalveren.luban.common.foreground.AppForegroundMgr
import com.dalveren.luban.common.foreground.IAppForegroundListeners
import com.dalveren.luban.common.lifecircle.AppLifeCircleMgr
import com.dalveren.luban.common.lifecircle.IActivityLifecycleCallbacks
import com.dalveren.luban.common.utils.context.AppContextHolder

/**
 * Base of the monitor tasks. [start] hooks the task to the app's foreground changes and activity
 * events (and the app's component callbacks) when it listens to them, then runs it after
 * [beforeRun]; [stop] unhooks it.
 */
abstract class BaseTask(override val property: TaskConfig) : Task {

    /**
     * Registration comes first so that foreground or activity events fired during beforeRun or run
     * already reach the task; run executes synchronously here, not on a pool.
     */
    fun start() {
        if (this is IAppForegroundListeners) AppForegroundMgr.register(this)
        if (this is IActivityLifecycleCallbacks) AppLifeCircleMgr.register(this)
        if (this is LubanComponent) AppContextHolder.application?.registerComponentCallbacks(this)
        beforeRun()
        run()
    }

    /** Work the task does before [run], on the same start. */
    open fun beforeRun() {
    }

    /**
     * This only unregisters; work that run started keeps going unless a subclass ends it. Without
     * an application, the component callbacks were never registered, so none are removed.
     */
    override fun stop() {
        if (this is IAppForegroundListeners) AppForegroundMgr.unregister(this)
        if (this is IActivityLifecycleCallbacks) AppLifeCircleMgr.unregister(this)
        if (this is LubanComponent) AppContextHolder.application?.unregisterComponentCallbacks(this)
    }
}
