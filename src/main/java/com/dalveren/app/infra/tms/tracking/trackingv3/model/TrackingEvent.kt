/*
 * Wraps one Info with the wall-clock milliseconds at which the wrapper was constructed.
 */
package com.dalveren.app.infra.tms.tracking.trackingv3.model

/**
 * A tracking record ready to be sent, with the time it was made.
 */
class TrackingEvent(val info: Info) {
    val timestamp: Long = System.currentTimeMillis()
}
