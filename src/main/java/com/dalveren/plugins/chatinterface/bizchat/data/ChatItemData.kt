package com.dalveren.plugins.chatinterface.bizchat.data

/**
 * Data of one chat list entry, from which a business chat builds the entry's state.
 */
open class ChatItemData(val bizData: ConversationInfo? = null)
