package com.dalveren.validator.capture

import kotlin.jvm.internal.Ref

internal class TrackingCallback(
    private val session: CaptureSession,
    private val observer: Ref.ObjectRef<QuadetixBridge.Registration>,
) : (String) -> Unit {
    override fun invoke(json: String) {
        // Locking on CaptureBridge serialises callbacks with session changes, so a stale session
        // cannot record after replacement.
        synchronized(CaptureBridge) {
            if (CaptureBridge.activeSession !== session) {
                return@synchronized
            }
            // The holder is filled after registration; an event arriving first throws.
            val registration = observer.element
                ?: throw UninitializedPropertyAccessException("lateinit property observer has not been initialized")
            // Events from an older registration of the same session are dropped.
            if (session.observer !== registration) {
                return@synchronized
            }
            if (!CaptureBridge.isActive()) {
                CaptureBridge.captureEngine.handleInactive()
            } else {
                CaptureBridge.captureEngine.recordEvent(session.tracker, json, "quadetix")
            }
        }
    }
}
