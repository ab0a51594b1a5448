package com.dalveren.multifunctionalcamera.react.monitor

/**
 * What the scan sessions left behind: whether a session's metrics file has been saved next to its
 * collected images.
 */
object ScanMetricsStore {
    @JvmField
    @Volatile
    var metricsSaved: Boolean = false
}
