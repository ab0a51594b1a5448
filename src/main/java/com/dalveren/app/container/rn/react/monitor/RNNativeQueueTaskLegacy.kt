/*
 * Same work as RNNativeQueueTask, but for the compat ReactContext type; RNPerfMonitor.bind accepts
 * Any, so both context types fit.
 */
package com.dalveren.app.container.rn.react.monitor

import com.facebook.shopee.react.bridge.ReactContext

/**
 * RNNativeQueueTask for the fork's (compat) React context.
 */
class RNNativeQueueTaskLegacy(private val reactContext: ReactContext) : Runnable {
    override fun run() {
        RNPerfMonitor.bind(reactContext)
    }
}
