package com.dalveren.plugins.chatinterface.bizchat.chatlist

import com.dalveren.plugins.chatinterface.bizchat.data.ConversationInfo

/**
 * Asks a business chat for the icon tag of one list entry, from the conversation's business data.
 */
class ChatListIconTagRequest(val bizData: ConversationInfo?)
