/*
 * Pairs a tracking event with a process-wide Sender. log forwards the event when a sender is
 * registered and otherwise drops it; nothing is queued.
 */
package com.dalveren.app.infra.tms.tracking.trackingv3.model

/**
 * A user action built from a tracking event; log() hands it to the registered sender.
 */
class UserActionV3 private constructor(val event: TrackingEvent) {

    fun interface Sender {
        fun send(event: TrackingEvent)
    }

    fun log() {
        sender?.send(event)
    }

    companion object {
        @Volatile
        @JvmStatic
        var sender: Sender? = null

        fun create(event: TrackingEvent): UserActionV3 = UserActionV3(event)
    }
}
