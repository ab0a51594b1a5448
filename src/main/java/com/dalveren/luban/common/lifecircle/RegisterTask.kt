/*
 * Adds one module's callbacks to the shared fan-out list, then asks AppLifeCircleMgr to hook the
 * application's lifecycle. Because of that order, the callback is already listed before the hook
 * can start delivering events.
 */
package com.dalveren.luban.common.lifecircle

import android.app.Application

/** Registers [callbacks] with the fan-out and hooks it to [application] (posted to the main thread). */
internal class RegisterTask(
    private val callbacks: IActivityLifecycleCallbacks,
    private val application: Application?,
) : Runnable {
    override fun run() {
        AppLifeCircleMgr.activityCallbacks.add(callbacks)
        AppLifeCircleMgr.registerLifecycle(application)
    }
}
