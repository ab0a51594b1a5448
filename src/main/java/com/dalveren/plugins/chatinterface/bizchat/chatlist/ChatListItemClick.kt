package com.dalveren.plugins.chatinterface.bizchat.chatlist

import com.dalveren.plugins.chatinterface.bizchat.data.ConversationInfo

/**
 * A click on a business chat in the chat list, handed to the chat's listener.
 */
open class ChatListItemClick(val bizData: ConversationInfo? = null)
