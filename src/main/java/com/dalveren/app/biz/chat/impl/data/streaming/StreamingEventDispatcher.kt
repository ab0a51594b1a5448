/*
 * Posts a single event carrying its action name.
 */
package com.dalveren.app.biz.chat.impl.data.streaming

import com.dalveren.app.infra.utils.Cache2
import com.ixtefen.android.appkit.eventbus.EventData

/**
 * Posts a streaming event on the chat's UI bus under its action name.
 */
object StreamingEventDispatcher {
    fun dispatch(eventBus: Cache2, action: String) {
        // The action string goes into the EventData and is also passed as post's second argument.
        eventBus.post(EventData(action), action)
    }
}
