package com.dalveren.plugins.chatinterface.officialchat

import com.dalveren.plugins.chatinterface.bizchat.data.ConversationInfo

/** The business data of an official account's conversation: its id and raw data. */
class OfficialConversationInfo(val conversationId: Long = 0L, val conversationData: String? = null) : ConversationInfo()
