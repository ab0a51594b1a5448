/*
 * Turns one MultiCameraResult into a React Native event. The photo's uri and thumbnail are nested
 * under "result", beside the error number.
 */
package com.dalveren.multifunctionalcamera.react.event

import com.dalveren.multifunctionalcamera.react.protocol.MultiCameraResult
import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

/** A photo taken, sent to JS as "onCameraResult" ({"errNo": 0, "result": {"uri", "thumbnail"}}). */
class CameraResultEvent(viewId: Int, val result: MultiCameraResult) : Event<CameraResultEvent>(viewId) {
    override fun getEventName(): String = NAME

    /**
     * A result is never merged with a later one, so every photo taken is reported.
     */
    override fun canCoalesce(): Boolean = false

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        val photo = Arguments.createMap()
        photo.putString("uri", result.result.uri)
        photo.putString("thumbnail", result.result.thumbnail)
        val event = Arguments.createMap()
        // errNo is passed on from the result as it is, not forced to 0.
        event.putInt("errNo", result.errNo)
        event.putMap("result", photo)
        rctEventEmitter.receiveEvent(viewTag, eventName, event)
    }

    companion object {
        const val NAME = "onCameraResult"
    }
}
