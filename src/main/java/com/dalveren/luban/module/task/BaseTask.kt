package com.dalveren.luban.module.task

import com.dalveren.luban.common.foreground.AppForegroundMgr
import com.dalveren.luban.common.foreground.IAppForegroundListeners
import com.dalveren.luban.common.lifecircle.AppLifeCircleMgr
import com.dalveren.luban.common.lifecircle.IActivityLifecycleCallbacks

/**
 * Base of the monitor tasks. [start] hooks the task to the app's foreground changes and activity
 * events when it listens to them, then runs it; [stop] unhooks it.
 */
abstract class BaseTask(override val property: TaskConfig) : Task {

    fun start() {
        if (this is IAppForegroundListeners) AppForegroundMgr.register(this)
        if (this is IActivityLifecycleCallbacks) AppLifeCircleMgr.register(this)
        run()
    }

    override fun stop() {
        if (this is IAppForegroundListeners) AppForegroundMgr.unregister(this)
        if (this is IActivityLifecycleCallbacks) AppLifeCircleMgr.unregister(this)
    }
}
