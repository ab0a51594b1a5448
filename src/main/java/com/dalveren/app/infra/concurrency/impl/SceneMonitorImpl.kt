/*
 * Starts scene detection for the app. It shares the config through RuntimeFlags and registers the
 * scheduler listener and the activity watcher. It then runs the startup scene on the main thread.
 */
package com.dalveren.app.infra.concurrency.impl

import android.app.Application
import android.os.Looper
import com.dalveren.app.infra.concurrency.api.ConcurrencyConfig

/**
 * Installs scene detection: wraps each activity's window callback for touches and watches
 * scrolling and first draws (through [RuntimeFlags.lifecycleWatcher]), starts the STARTUP scene,
 * and lets scene changes re-dispatch held-back work.
 */
object SceneMonitorImpl {
    fun install(application: Application, config: ConcurrencyConfig) {
        RuntimeFlags.config = config
        // addIfAbsent keeps a second install from adding the listener twice.
        RuntimeFlags.listeners.addIfAbsent(monitorScheduler)
        application.registerActivityLifecycleCallbacks(RuntimeFlags.lifecycleWatcher)
        val startup = SceneStartupRunnable(config)
        if (Looper.getMainLooper() == Looper.myLooper()) {
            startup.run()
        } else {
            RuntimeFlags.mainHandler.post(startup)
        }
    }

    private val monitorScheduler = MonitorScheduler()
}
