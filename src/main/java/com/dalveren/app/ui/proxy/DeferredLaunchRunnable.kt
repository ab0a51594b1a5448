/*
 * Reads ProxyActivity's pending intent and bundle when run, not when built, and dispatches them
 * with reason "timeout".
 */
package com.dalveren.app.ui.proxy

/** Dispatches a deferred home link once the wait for the window has run out. */
class DeferredLaunchRunnable(private val activity: ProxyActivity) : Runnable {
    override fun run() {
        activity.handleDeferredIntent("timeout", activity.pendingIntent, activity.pendingBundle)
    }
}
