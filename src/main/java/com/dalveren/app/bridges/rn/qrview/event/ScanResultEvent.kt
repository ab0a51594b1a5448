/*
 * Carries one scanned code from a view to JS, in a map under the key "result".
 */
package com.dalveren.app.bridges.rn.qrview.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

/** The code the scanner view read, sent to JS as "onScanResult" ({"result": code}). */
class ScanResultEvent(viewId: Int, val result: String) : Event<ScanResultEvent>(viewId) {
    override fun getEventName(): String = "onScanResult"

    /**
     * Never merged with a queued event of the same view, so every code read is delivered.
     */
    override fun canCoalesce(): Boolean = false

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        // For example, the code "abc" arrives in JS as {result: "abc"}.
        val event = Arguments.createMap()
        event.putString("result", result)
        rctEventEmitter.receiveEvent(viewTag, eventName, event)
    }
}
