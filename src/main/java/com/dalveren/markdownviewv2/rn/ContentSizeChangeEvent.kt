/*
 * dispatch builds a one-key map holding contentHeight and emits it to JS for the view tag passed
 * as markdownViewId.
 */
package com.dalveren.markdownviewv2.rn

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

/** The measured content height (dp), sent to JS as "onMarkdownContentSizeChange". */
class ContentSizeChangeEvent(
    private val contentHeight: Double,
    surfaceId: Int,
    markdownViewId: Int,
) : Event<ContentSizeChangeEvent>(surfaceId, markdownViewId) {
    /**
     * canCoalesce keeps React Native's default of true, so a newer size event for the same view
     * may replace one that is still queued.
     */
    override fun getEventName(): String = "onMarkdownContentSizeChange"

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        val event = Arguments.createMap()
        event.putDouble("contentHeight", contentHeight)
        rctEventEmitter.receiveEvent(viewTag, eventName, event)
    }
}
