/*
 * Holds one volatile count, starting at zero, readable from any thread.
 */
package com.dalveren.app.apm.anr

/** The number of ANRs the ANR monitor has counted. */
object AnrCounter {
    @JvmStatic
    @Volatile
    var count: Int = 0
}
