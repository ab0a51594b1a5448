package com.dalveren.plugins.chatinterface.bizchat.data

/**
 * Business data of one conversation; each kind of business chat extends it with its own fields.
 */
open class ConversationInfo
