/*
 * Keeps the last bound context and the name of the thread that bound it; each bind replaces both,
 * so only the most recent context is tracked.
 */
package com.dalveren.app.container.rn.react.monitor

import java.lang.ref.WeakReference

/**
 * The React performance monitor: when enabled, it is bound to each React context on that
 * context's native modules thread (see RNNativeQueueTask), where it reads the module names
 * loaded so far.
 */
object RNPerfMonitor {
    @JvmField
    @Volatile
    var enabled: Boolean = false

    /**
     * A weak reference, so the context is not kept alive by this object; boundContext() returns
     * null before any bind and after the context has been collected.
     */
    @Volatile
    private var boundContext: WeakReference<Any>? = null

    @Volatile
    @JvmStatic
    var nativeModulesThread: String? = null
        private set

    /** Called on the context's native modules thread. */
    @JvmStatic
    fun bind(context: Any) {
        boundContext = WeakReference(context)
        // The name comes from whichever thread calls bind, so it names the native modules thread
        // only when bind runs there, as the doc above requires.
        nativeModulesThread = Thread.currentThread().name
    }

    @JvmStatic
    fun boundContext(): Any? = boundContext?.get()
}
