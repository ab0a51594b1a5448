package com.dalveren.plugins.chatinterface.bizchat.data

/**
 * Request for the state of a business chat room, for the given user.
 */
open class ChatRoomStateRequest(@JvmField val userId: Long)
