/*
 * Carries one tap to JS: dispatch builds a map of type, url and title and emits it for the view
 * tag given as viewId.
 */
package com.dalveren.markdownviewv2.rn

import com.dalveren.markdownviewv2.base.plugins.LinkEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

/** A tapped link or image, sent to JS as "onMarkdownClick" with its type number, url and title. */
class MarkdownEvent(
    surfaceId: Int,
    viewId: Int,
    private val type: LinkEventListener.LinkType,
    private val url: String,
    private val title: String,
) : Event<MarkdownEvent>(surfaceId, viewId) {
    override fun getEventName(): String = "onMarkdownClick"

    /**
     * Returning false turns coalescing off, so two taps queued before a flush both reach JS
     * instead of the later one replacing the earlier.
     */
    override fun canCoalesce(): Boolean = false

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        val event = Arguments.createMap()
        // JS receives the enum's num, not its name.
        event.putInt("type", type.num)
        event.putString("url", url)
        event.putString("title", title)
        rctEventEmitter.receiveEvent(viewTag, eventName, event)
    }
}
