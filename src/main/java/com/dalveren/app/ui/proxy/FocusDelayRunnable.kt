/*
 * Reads ProxyActivity's pending intent and bundle when run, not when built, and dispatches them
 * with reason "onWindowFocusChanged".
 */
package com.dalveren.app.ui.proxy

/** Dispatches a deferred home link after the minimum stay once the window had focus. */
class FocusDelayRunnable(private val activity: ProxyActivity) : Runnable {
    override fun run() {
        activity.handleDeferredIntent("onWindowFocusChanged", activity.pendingIntent, activity.pendingBundle)
    }
}
