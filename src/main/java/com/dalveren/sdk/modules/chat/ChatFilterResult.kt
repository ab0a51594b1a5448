package com.dalveren.sdk.modules.chat

/**
 * Text of a message used when filtering or searching chats, with an optional secondary text.
 */
data class ChatFilterResult(val text: String?, val extraText: String?)
