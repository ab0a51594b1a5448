package com.dalveren.plugins.chatinterface.bizchat.data

/**
 * One business chat entry of the chat list as it is shown or updated, with what its tracking needs:
 * business type and id, conversation, user, place in the list, pin state, top time, time of the
 * last message, link, the user replied to, and the conversation's business data.
 */
class ChatItemInfo(
    val bizType: Int,
    val bizId: Long,
    val convId: Long?,
    val username: String?,
    val localIndex: Int,
    val isPinned: Boolean,
    val top: Long?,
    val timestamp: Long,
    val linkId: String?,
    val replyUsername: String?,
    val bizData: ConversationInfo?,
)
