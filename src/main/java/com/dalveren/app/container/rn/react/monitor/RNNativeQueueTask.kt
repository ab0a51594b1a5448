/*
 * A Runnable that, when run, records reactContext and the name of the running thread in
 * RNPerfMonitor; it must be posted to the native modules thread for that name to be the right one.
 */
package com.dalveren.app.container.rn.react.monitor

import com.facebook.react.bridge.ReactContext

/**
 * Binds the performance monitor to the host's React context, on its native modules thread.
 */
class RNNativeQueueTask(private val reactContext: ReactContext) : Runnable {
    override fun run() {
        RNPerfMonitor.bind(reactContext)
    }
}
