/*
 * Forwards every chat event, with its name and data unchanged, to the SDK singleton's sendEvent,
 * doing no filtering or mapping of its own.
 */
package com.dalveren.android.pluginchat

import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.chat.event.ChatEvents

/** Hands each chat event on to the SDK's observers of the same name (the app's other parts). */
internal class ChatEventHandler : ChatEvents.Listener {
    override fun onChatEvent(name: String, data: Any?) {
        ShopeeSdk.getInstance().sendEvent(name, data)
    }
}
