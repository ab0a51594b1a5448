package com.dalveren.plugins.chatinterface.bizchat.chatlist

/**
 * A click on a business chat in the chat list, handed to the chat's listener.
 */
open class ChatListItemClick
