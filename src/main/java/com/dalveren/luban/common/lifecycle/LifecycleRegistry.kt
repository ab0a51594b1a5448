/*
 * Thin facade over two managers. Observers registered through stateObservers go straight to
 * AppForegroundMgr, and attach passes a non-null application on to
 * AppLifeCircleMgr.registerLifecycle.
 */
package com.dalveren.luban.common.lifecycle

import android.app.Application
import com.dalveren.luban.common.foreground.AppForegroundMgr
import com.dalveren.luban.common.foreground.IAppForegroundListeners
import com.dalveren.luban.common.lifecircle.AppLifeCircleMgr

/**
 * The app state observers: [stateObservers] hear the app go to the background and come back
 * (through [AppForegroundMgr]) once [attach] has hooked the activity lifecycle of the application.
 */
object LifecycleRegistry {
    @JvmField
    val stateObservers = StateObservers()

    /**
     * Has no state of its own; every register call goes to AppForegroundMgr, so the single shared
     * instance is all that is needed.
     */
    class StateObservers {
        fun register(observer: IAppForegroundListeners) {
            AppForegroundMgr.register(observer)
        }
    }

    @JvmStatic
    fun attach(application: Application?) {
        // A null application is ignored, so attach(null) does nothing.
        if (application != null) AppLifeCircleMgr.registerLifecycle(application)
    }
}
