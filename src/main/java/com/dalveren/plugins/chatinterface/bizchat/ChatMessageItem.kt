package com.dalveren.plugins.chatinterface.bizchat

/**
 * The last message of a business chat, whose preview text its listener gives.
 */
open class ChatMessageItem
