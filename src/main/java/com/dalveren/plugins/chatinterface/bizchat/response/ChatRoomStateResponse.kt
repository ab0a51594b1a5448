package com.dalveren.plugins.chatinterface.bizchat.response

/**
 * Server response with the state of a business chat room.
 */
open class ChatRoomStateResponse
