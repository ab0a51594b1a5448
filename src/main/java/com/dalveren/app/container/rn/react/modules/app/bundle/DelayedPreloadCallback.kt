/*
 * Wraps a React Native Promise so that it is settled at most once. compareAndSet lets exactly one
 * caller, on any thread, flip the flag and resolve; every later call finds the flag set and does
 * nothing. The promise is never rejected here.
 */
package com.dalveren.app.container.rn.react.modules.app.bundle

import com.facebook.react.bridge.Promise
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A page's runJSPreload answer: the promise is resolved (with true) once, whoever calls first.
 */
class DelayedPreloadCallback(private val promise: Promise) {
    private val executed = AtomicBoolean(false)

    fun executeCallbackOnce() {
        if (executed.compareAndSet(false, true)) {
            promise.resolve(true)
        }
    }
}
