/*
 * A thread-safe table of caller names. register stores or replaces a name, nameOf returns it or
 * null, and registerUI only raises a flag.
 */
package com.dalveren.app.container.rn.react.callermapping

/**
 * Maps the callers of React pages (UI entries) to their names for tracking; registerUI adds the
 * UI callers once.
 */
class CallerMapping {
    private val callers = java.util.concurrent.ConcurrentHashMap<String, String>()

    /**
     * Volatile and with a private setter, so only registerUI can set it, and readers on other
     * threads see the change.
     */
    @Volatile
    var uiRegistered = false
        private set

    fun registerUI() {
        uiRegistered = true
    }

    fun register(caller: String, name: String) {
        callers[caller] = name
    }

    fun nameOf(caller: String): String? = callers[caller]
}
