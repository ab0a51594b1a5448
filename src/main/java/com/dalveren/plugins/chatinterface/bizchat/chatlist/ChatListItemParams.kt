package com.dalveren.plugins.chatinterface.bizchat.chatlist

/**
 * What the chat list knows of an entry when a business chat shapes it: the conversation's
 * display name, if it has one, and whether the other user's account is deleted.
 */
class ChatListItemParams @JvmOverloads constructor(val displayName: String?, val deleted: Boolean = false)
