/*
 * Turns raw message bytes into a parsed object using the chat SDK's registered handler for the
 * message type.
 */
package com.dalveren.app.biz.chat.impl.dre.container

import com.dalveren.sdk.modules.chat.ChatMessageHandler
import com.dalveren.sdk.modules.chat.ChatSdkModule

/** Builds the content of a component's native data: its bytes read by the chat SDK's handler of its type. */
class DreNativeDataFactory {
    /** The Wire message of [content]; none for a type with no handler or content that does not parse. */
    fun newBuilder(msgType: Int?, content: ByteArray?): Any? {
        // A null type, or a type with no registered handler, returns null before any parsing.
        val handler = msgType?.let { ChatSdkModule.get().handlers.getHandler(it) } ?: return null
        // The cast sits inside the try, so a handler of another type also yields null, as does any
        // parse exception.
        return try {
            (handler.handler as ChatMessageHandler<*>).parseBytes(content)
        } catch (e: Exception) {
            null
        }
    }
}
