/*
 * Shared launch-time flags read by cache lookups, plus a helper that logs elapsed time. The flags
 * are volatile JVM static fields, so Java callers and other threads see a change at once.
 */
package com.dalveren.app.remoteconfig.util

import android.os.SystemClock
import com.ixtefen.android.appkit.logging.Logger

/** Settings and cost logging of the remote-config caches used during launch. */
class CacheABMonitor {
    companion object {
        /** Always answer AB lookups from the cache. */
        @JvmField
        @Volatile
        var alwaysUseCache = false

        /** Answer AB lookups from the cache within the launch window. */
        @JvmField
        @Volatile
        var useCacheDuringLaunch = false

        /** Logs how long [tag] took since [start] (uptime millis). */
        fun reportCost(start: Long, tag: String, mainProcess: Boolean) {
            // start must come from SystemClock.uptimeMillis as well; for example, start 1000 read
            // at 1250 logs 250 ms.
            Logger.debug("$tag cost ${SystemClock.uptimeMillis() - start} ms (main=$mainProcess)")
        }
    }
}
