package com.dalveren.plugins.chatinterface.bizchat.data

/**
 * Asks for the conversation info of one conversation from its id and raw conversation data.
 */
class ConversationInfoRequest(
    @JvmField val conversationId: Long,
    @JvmField val conversationData: String?,
)
