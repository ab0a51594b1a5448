/*
 * Carries one error number from the view to JS as a React Native event.
 */
package com.dalveren.multifunctionalcamera.react.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

/** A photo that failed, sent to JS as "onCameraError" ({"errNo": number}). */
class CameraErrorEvent(viewId: Int, val errNo: Int) : Event<CameraErrorEvent>(viewId) {
    override fun getEventName(): String = NAME

    /**
     * Coalescing is off, so each error reaches JS even when several are queued for the same view.
     */
    override fun canCoalesce(): Boolean = false

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        val event = Arguments.createMap()
        event.putInt("errNo", errNo)
        // Sent under NAME, the key MultiFunCameraViewManager exports, so the handler JS registered
        // under it receives the event.
        rctEventEmitter.receiveEvent(viewTag, eventName, event)
    }

    companion object {
        const val NAME = "onCameraError"
    }
}
