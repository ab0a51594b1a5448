/*
 * Holds one version string in the shared instance. It reads as empty until setRNVersion is called,
 * and that is the only writer because the setter is private.
 */
package com.dalveren.app.infra.tracker.util

/**
 * The React Native bundle version that tracking events carry, set when the host marks React
 * Native running.
 */
class RNVersionTracker {
    @Volatile
    var rnVersion: String = ""
        private set

    fun setRNVersion(version: String) {
        rnVersion = version
    }

    companion object {
        @JvmField
        val instance = RNVersionTracker()
    }
}
