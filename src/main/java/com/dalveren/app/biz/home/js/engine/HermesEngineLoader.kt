/*
 * Loads the engine's native library at most once per process and shares the engine's context and
 * bridge through public mutable fields.
 */
package com.dalveren.app.biz.home.js.engine

import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil
import com.dalveren.leego.js.core.engine.jsc.JSCContext
import com.dalveren.leego.js.core.engine.jsc.jni.DREBridge

/**
 * Loads the JS engine's native library once and holds the engine's current context and its bridge,
 * which takes this loader as the listener of its messages.
 */
object HermesEngineLoader {
    @JvmField
    var context: JSCContext? = null
    @JvmField
    var bridge: DREBridge? = null
    /**
     * Volatile because isLoaded takes no lock, so it still sees a load that finished on another
     * thread.
     */
    @Volatile
    private var loaded = false

    fun isLoaded(): Boolean = loaded

    /** A library the device cannot load is logged; the next init tries again. */
    @Synchronized
    fun load() {
        if (loaded) return
        try {
            System.loadLibrary("hermes")
            loaded = true
        } catch (e: Throwable) {
            HomepageLogUtil.log("js_error: load hermes $e")
        }
    }
}
