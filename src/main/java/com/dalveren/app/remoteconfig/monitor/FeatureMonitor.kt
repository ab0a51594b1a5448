/*
 * One static tracker counts lookups in a concurrent map.
 */
package com.dalveren.app.remoteconfig.monitor

import java.util.concurrent.ConcurrentHashMap

/** Counts the feature-toggle lookups by name and result. */
class FeatureMonitor {
    class Tracker {
        @JvmField
        val counts = ConcurrentHashMap<String, Int>()

        fun record(result: Boolean, defaultValue: Boolean?, name: String) {
            // merge is atomic per key, so two true lookups of "x" leave "x=true" at 2.
            counts.merge("$name=$result", 1, Int::plus)
        }
    }

    companion object {
        @JvmField
        val tracker = Tracker()
    }
}
