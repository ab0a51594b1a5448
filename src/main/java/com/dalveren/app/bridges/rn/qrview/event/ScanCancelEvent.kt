/*
 * Tells JS that one view stopped scanning, and carries no data.
 */
package com.dalveren.app.bridges.rn.qrview.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

/** The scanner view stopped scanning without a result, sent to JS as "onScanCancel". */
class ScanCancelEvent(viewId: Int) : Event<ScanCancelEvent>(viewId) {
    override fun getEventName(): String = "onScanCancel"

    /**
     * Never merged with queued events, so every cancel reaches JS.
     */
    override fun canCoalesce(): Boolean = false

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        // The payload is an empty map.
        rctEventEmitter.receiveEvent(viewTag, eventName, Arguments.createMap())
    }
}
