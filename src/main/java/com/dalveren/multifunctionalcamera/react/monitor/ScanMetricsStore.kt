/*
 * Holds two process-wide flags; @Volatile makes a write on one thread visible to reads on other
 * threads.
 */
package com.dalveren.multifunctionalcamera.react.monitor

/**
 * What the scan sessions left behind: whether a session's metrics file has been saved next to its
 * collected images.
 */
object ScanMetricsStore {
    @JvmField
    @Volatile
    var metricsSaved: Boolean = false

    /** Whether a camera session has recorded the launch in this process. */
    @JvmField
    @Volatile
    var launchRecorded: Boolean = false
}
