/*
 * Waiting pages put their callbacks in callbackList. JSPreloadDelayTask calls onPreloadChecked,
 * which sets preloadTaskChecked and drains the list. Both settings are read again from the
 * stability config on every access.
 */
package com.dalveren.app.container.rn.perf

import com.dalveren.app.container.rn.react.modules.app.bundle.DelayedPreloadCallback
import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The delayed JS preload: when enabled, pages asking to run their JS preload wait until the
 * delayed check (JSPreloadDelayTask) has run, delayTimeSeconds after the first ask.
 */
object JSPreloadDelay {
    private const val MODULE = "shopee_performance-android"

    /** The pages' preload callbacks waiting for the check. */
    @JvmField
    val callbackList: MutableList<DelayedPreloadCallback> = CopyOnWriteArrayList()

    /** Set once the delayed check has run; later asks are answered at once. */
    @JvmField
    val preloadTaskChecked = AtomicBoolean(false)

    /**
     * A fresh DelayConfig is built from the delay_js_preload_seconds setting on every read.
     */
    val delayConfig: DelayConfig
        get() = DelayConfig(StabilityConfigProvider.get().getInt(0, "delay_js_preload_seconds", MODULE).toLong())

    @JvmStatic
    fun isEnable(): Boolean = StabilityConfigProvider.get().isEnabled("delay_js_preload", MODULE, null, false)

    /** Marks the check done and answers every waiting page. */
    @JvmStatic
    fun onPreloadChecked() {
        // Set before the drain, so a page that asks during it is answered at once and does not
        // join a list that will not be drained again.
        preloadTaskChecked.set(true)
        for (callback in callbackList) {
            // remove() returns true only for the caller that actually removed the callback, so
            // each callback runs once even if two drains overlap on the snapshot iteration.
            if (callbackList.remove(callback)) {
                callback.executeCallbackOnce()
            }
        }
    }

    fun log(message: String) {
        com.ixtefen.reactpush.ReactPush.AppLogger?.info("JSPreloadDelay: $message")
    }

    class DelayConfig(val delayTimeSeconds: Long)
}
